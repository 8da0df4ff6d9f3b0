/*
 * Supplies the base dream service with an IsolatedRenderer created from the shared application
 * context.
 */
package valrarix.silhouette_free;

import valrarix._engine30.AppContext;
import valrarix._engine30.BaseDreamService;
import valrarix._engine30.BaseRenderer;

public class DreamService extends BaseDreamService {
    @Override
    protected BaseRenderer createRenderer() {
        return new IsolatedRenderer(AppContext.getContext());
    }
}
