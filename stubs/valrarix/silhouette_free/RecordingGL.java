package valrarix.silhouette_free;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU (a device, not rebuilt): a GL10 that draws nothing. glGenTextures hands out
 * texture names 1, 2, 3...; every other call answers zero, false or null. Each call is kept in
 * order, with its arguments.
 */
public class RecordingGL implements InvocationHandler {

	public static class Call {
		public final String name;
		public final Object[] args;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = args;
		}
	}

	public final List<Call> calls = new ArrayList<Call>();
	public final GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, this);
	int nextTexture = 1;

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if(method.getDeclaringClass() == Object.class) {
			if(name.equals("equals"))
				return proxy == args[0];
			return name.equals("hashCode") ? (Object)System.identityHashCode(proxy) : "RecordingGL";
		}
		if(name.equals("glGenTextures")) {
			int[] out = (int[])args[1];
			for(int i = 0; i < (Integer)args[0]; i++)
				out[(Integer)args[2] + i] = nextTexture++;
		}
		calls.add(new Call(name, args == null ? new Object[0] : args));
		Class<?> type = method.getReturnType();
		if(type == boolean.class)
			return false;
		return type == int.class ? (Object)0 : null;
	}

	/** The calls of that name, in order. */
	public synchronized List<Call> named(String name) {
		List<Call> found = new ArrayList<Call>();
		for(Call call : calls)
			if(call.name.equals(name))
				found.add(call);
		return found;
	}
}
