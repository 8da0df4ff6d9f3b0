/*
 * Draws a layered sky, sun, terrain, tree and grass scene with OpenGL ES 1.x and keeps the drawing
 * settings in step with SharedPreferences. The constructor reads every preference and registers
 * for later changes. onSurfaceChanged sets the viewport and, when the GL instance differs,
 * rebuilds textures and meshes. Each frame then goes through drawFrame, which first reloads cloud
 * textures if a preference change flagged it and then calls draw. Preference callbacks and the
 * frame path share the pref_* fields, reloadTextures and the camera vectors. updateOffset sets the
 * camera target that draw eases toward.
 */
package valrarix.silhouette_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLU;
import android.util.Log;

import valrarix._engine.AnimPlayer;
import valrarix._engine.GlobalRand;
import valrarix._engine.GlobalTime;
import valrarix._engine.Mesh;
import valrarix._engine.MeshManager;
import valrarix._engine.TextureManager;
import valrarix._engine.Vector3;
import valrarix._engine.Vector4;

import java.util.Calendar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class IsolatedRenderer implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	float screenRatio = 1.0f;
	float screenWidth = 320;
	float screenHeight = 480;
	/**
	 * A tree sway restarts after a random wait of MIN plus up to RANGE, so between 3.0 and 10.0 of
	 * the sTimeDelta units.
	 */
	private static float TREE_ANIMATE_DELAY_MIN = 3.0f;
	private static float TREE_ANIMATE_DELAY_RANGE = 7.0f;
	float treesAnimateDelay = 5.0f;
	
	float pref_speedMult = 1.0f;
	float pref_cameraSpeed = 1.0f;
	boolean IS_LANDSCAPE = false;
	String pref_textureName = DEFAULT_TEXTURE_NAME; 
	boolean pref_cycleByTime = false;
	boolean pref_treeAnim = true;
	boolean pref_moveRight = false;
	boolean pref_sunHalo = true;
	boolean pref_alternateComposition = false;
	boolean pref_superFastDay = false;
	/**
	 * Built as a separate array so that todNamesFromPrefs can overwrite entries without changing
	 * todNamesDefault.
	 */
	String[] pref_todNames = {todNamesDefault[0],todNamesDefault[1],todNamesDefault[2], todNamesDefault[3]};
	/**
	 * Starts true, so the first drawFrame clears textureManager and loads the selected cloud
	 * textures before anything is drawn.
	 */
	boolean reloadTextures = true;
	
	GL10 oldGL = null; //kept around to detect changes in GL objects (and context loss)
	
	static final String[] todNamesDefault = {"clouds_blue","clouds_pink","clouds_gradiant","clouds_orange"};
	static final String DEFAULT_TEXTURE_NAME = "clouds_red";
	static final float CAMERA_Y_POSITION = -10.0f;
	static final float CAMERA_X_RANGE = 10.0f; //left and right
	static final float BACKGROUND_DISTANCE = 10.0f;
	Vector4 clearColor; //clear color
	/**
	 * cameraPos eases toward desiredCameraPos in updateCameraPosition; only x and z move, while y
	 * stays at CAMERA_Y_POSITION.
	 */
	Vector3 cameraPos, desiredCameraPos;
	
	TextureManager textureManager;
	MeshManager meshManager;
	GlobalTime globalTime;
	AnimPlayer treesAnim;
	
	Context context;
	SharedPreferences prefs;
	
	//----METHODS----
	public IsolatedRenderer(Context ctx) { //constructor, all inits go here
		textureManager = new TextureManager(ctx);
		meshManager = new MeshManager(ctx);
		globalTime = new GlobalTime();
		
		setContext(ctx);
		
		clearColor = new Vector4(0.f,0.f,0.f,0.f);
		cameraPos = new Vector3();
		desiredCameraPos = new Vector3();
		setDefaultCameraPosition();
	}
	private void setContext(Context ctx) { //needed to persist and track preference object
		context = ctx;
		// prefs must be assigned before the next call, because onSharedPreferenceChanged reads the
		// prefs field and not its argument.
		prefs = context.getSharedPreferences(VersionDefinition.SHARED_PREFS_NAME, Context.MODE_PRIVATE); //create/get this file
		
		// The null key makes the callback also load the texture name and the four time-of-day
		// names on this first pass.
		onSharedPreferenceChanged(prefs, null);
		prefs.registerOnSharedPreferenceChangeListener(this);
	}
	private void setDefaultCameraPosition() {
		// The camera sits at y = -10 and looks toward y = BACKGROUND_DISTANCE, with z as up, as
		// set in draw.
		cameraPos.set(0.f,CAMERA_Y_POSITION, 0.f);
		desiredCameraPos.set(0.f,CAMERA_Y_POSITION, 0.f);
	}
	
	//----lifecycle callbacks
	public void onPause() {
		Log.v(VersionDefinition.TAG, "WALLPAPER: onPause()");
	}
	public void onResume() {
		Log.v(VersionDefinition.TAG, "WALLPAPER: onResume()");
	}
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.v(VersionDefinition.TAG, "WALLPAPER: onSurfaceCreated()");
	}
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.v(VersionDefinition.TAG, "Wallpaper surface changed");
		
		gl.glViewport(0,0,width,height);
		screenRatio = (float)width / (float)height;
		screenWidth = width;
		screenHeight = height;
		// A ratio above 1, for example 800/480, selects the landscape projection and the halved
		// camera pan in draw.
		IS_LANDSCAPE = screenRatio > 1.f;
		
		//make sure no cached textures are hanging around, and vbo's are fresh if the GL instance changed
		setRenderDefaults(gl);
		// Comparing against the last GL10 instance detects a new context; only then are old
		// textures and meshes dropped and everything precached again.
		if(gl != oldGL) {
			Log.v(VersionDefinition.TAG, "Wallpaper received new GL10 instance, clearing textureManager!");
			textureManager.unload(gl);
			meshManager.unload(gl);
			oldGL = gl;
			precacheAssets(gl);
		}
		
		// The tree player is recreated on every surface change. Elapsed time is reset only once it
		// exceeds 1000, which keeps the cloud scroll and sun spin values small.
		treesAnim = new AnimPlayer(0,19,4.5f,false);
		if(globalTime.sTimeElapsed > 1000.0f)
			globalTime.reset();
	}
	
	public void setTouchPos(float x, float y) {
		//nothing
	}
	private void setRenderDefaults(GL10 gl) {
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		
		//==
		gl.glShadeModel( GL10.GL_SMOOTH );
		gl.glEnable( GL10.GL_TEXTURE_2D );
		
		gl.glEnable( GL10.GL_BLEND );
		gl.glTexEnvx( GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE );
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		
		gl.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );	
		gl.glCullFace( GL10.GL_FRONT_AND_BACK );
		
		gl.glActiveTexture( GL10.GL_TEXTURE0 );
		
		//==
		gl.glMatrixMode( GL10.GL_TEXTURE );
		// Two pops per matrix mode discard anything left on the texture, projection and modelview
		// stacks before drawing starts.
		gl.glPopMatrix();
		gl.glPopMatrix(); //clean out added stack cruft
		
		gl.glMatrixMode( GL10.GL_PROJECTION );
		gl.glPopMatrix();
		gl.glPopMatrix();
		
		gl.glMatrixMode( GL10.GL_MODELVIEW );
		gl.glPopMatrix();
		gl.glPopMatrix();
	}
	public void precacheAssets(GL10 gl) {
	    textureManager.loadTextureFromPath(gl, "trees_overlay");
	    textureManager.loadTextureFromPath(gl, "clouds_overlay");
	    //clouds take care of themselves elsewhere
	    
		meshManager.createMeshFromFile(gl, "model_sky_bend");
		meshManager.createMeshFromFile(gl, "model_sun");
	    
	    // Only the tree mesh gets the extra true argument; draw renders it interpolated between
	    // frames, while the grass uses single frames.
	    meshManager.createMeshFromFile(gl, "trees_overlay", true);
	    meshManager.createMeshFromFile(gl, "grass_overlay");
	    
	    meshManager.createMeshFromFile(gl, "trees_overlay_terrain");
	    
	    precacheSelectedCloudTexture(gl);
	}
	private void precacheSelectedCloudTexture(GL10 gl) {
		//need in case textures refreshed in response to preference change
		if(pref_cycleByTime) {
			textureManager.loadTextureFromPath(gl, pref_todNames[0]);
			textureManager.loadTextureFromPath(gl, pref_todNames[1]);
			textureManager.loadTextureFromPath(gl, pref_todNames[2]);
			textureManager.loadTextureFromPath(gl, pref_todNames[3]);
		} else {
			textureManager.loadTextureFromPath(gl, pref_textureName);
		}
	}
	public void updateOffset(float percentage) {
		// Maps 0..1 onto -10..10, so 0 gives -10, 0.5 gives 0 and 1 gives 10.
		desiredCameraPos.x = -CAMERA_X_RANGE + (CAMERA_X_RANGE * percentage * 2.f);
	}
	
	public void drawFrame(GL10 gl) {
		if(reloadTextures) {
			// Everything in textureManager is dropped, not just cloud textures, and then the cloud
			// set for the current preferences is loaded again.
			textureManager.unload(gl); //just wipe out everything
			precacheSelectedCloudTexture(gl);
			reloadTextures = false;
		}
		draw(gl);
	}
	
	private void draw(GL10 gl) {
		globalTime.updateTime();
		float sTimeDelta = globalTime.sTimeDelta;
		// While getCount() is above zero, a countdown runs; when it reaches zero it gets a new
		// random delay and treesAnim.reset() is called.
		if(pref_treeAnim && treesAnim.getCount() > 0) {
			treesAnimateDelay -= sTimeDelta;
			if(treesAnimateDelay <= 0.0f) {
				treesAnimateDelay = TREE_ANIMATE_DELAY_MIN;
				treesAnimateDelay += TREE_ANIMATE_DELAY_RANGE * GlobalRand.rand.nextFloat();
				treesAnim.reset();
			}
		}
		
		//--BACKGROUND
		gl.glClearColor(clearColor.x, clearColor.y, clearColor.z, clearColor.a);
		
		gl.glMatrixMode( GL10.GL_PROJECTION );
		gl.glLoadIdentity();
		
		//do the camera lerping here
		updateCameraPosition(sTimeDelta);
		
		if(IS_LANDSCAPE) {
			GLU.gluPerspective(gl, 50.0f, screenRatio, 8.0f,400.0f);
			// The x position is halved for both eye and target, so in landscape the pan covers
			// -5..5 instead of -10..10.
			GLU.gluLookAt(gl, 0.5f*cameraPos.x,cameraPos.y,cameraPos.z, 0.5f*cameraPos.x, BACKGROUND_DISTANCE,0.0f, 0.0f,0.0f,1.0f);
		} else {
			if(pref_alternateComposition) {
				GLU.gluPerspective(gl, 50.0f, screenRatio, 8.0f,400.0f);
			} else { //use as default
				// In portrait the default uses a 73 degree field of view; the alternate
				// composition uses the same 50 degrees as landscape.
				GLU.gluPerspective(gl, 73.0f, screenRatio, 8.0f,400.0f);
			}
			GLU.gluLookAt(gl, cameraPos.x,cameraPos.y,cameraPos.z, cameraPos.x, BACKGROUND_DISTANCE,0.0f, 0.0f,0.0f,1.0f);
		}
		
		//start the draw........
		gl.glMatrixMode( GL10.GL_MODELVIEW );
		gl.glLoadIdentity();
		
		
		float xScaleVal = 2.25F;
		float yScaleVal = 2.25F;
		float usedCloudTimeCurrent = globalTime.sTimeElapsed * pref_speedMult;
		float xCloudTime = usedCloudTimeCurrent;
		Mesh cloudMesh;
		int cloudTextureID;
		if(pref_moveRight) {
			// Negating time flips the sign of the texture offsets below, which reverses the scroll
			// direction.
			xCloudTime *= -1.f;
		}
		//--setup for time cycling
		String mainTodSkyFile;
		String blendworthyTodFile = null;
		float cMixVal = 0.0f;
		float cloudAndLight = -12.0f;
		
		if(!pref_cycleByTime) { // static preference setting
			cloudMesh = meshManager.getMeshByName(gl, "model_sky_bend");
			cloudTextureID = textureManager.getTextureID(gl, pref_textureName);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, cloudTextureID);
			gl.glTranslatef(0,25.0F,cloudAndLight);
			// GL_ONE, GL_ZERO writes the base sky opaquely and ignores whatever was in the
			// framebuffer.
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ZERO);
		} else { //cycling TODs action
			Calendar calendar = Calendar.getInstance();
			long timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			long minute = calendar.get(Calendar.MINUTE);
			if(pref_superFastDay) {
				// Fast mode runs a whole day in 14400 time units. For msTimeCurrent 20000: 20000 %
				// 14400 = 5600, hour = 5600/600 = 9, then 5600 % 600 = 200, and 200/10 = 20 gives
				// 9:20.
				minute = globalTime.msTimeCurrent % (240L * 60L);
				timeOfDay = minute / 600L;
				minute %= 600L;
				minute = minute / 10L; //minutes are now anything from 0 to 59
			}
			long minutesIntoInterval = 60L * timeOfDay + minute; //minutes since midnight on the 24 hour clock
			// The day splits into four 6-hour bands, each blending one sky into the next, and the
			// last band wraps back to index 0. At 9:20, minutesIntoInterval = 560, so cMixVal =
			// (560 - 360)/360 ≈ 0.56.
			if(timeOfDay < 6L) {
				mainTodSkyFile = pref_todNames[0];
				blendworthyTodFile = pref_todNames[1];
				cMixVal = minutesIntoInterval / 360.0f; //0.0000 to 1.0000 representing time, for fading various gradients
			} else if(timeOfDay < 12L) {
				mainTodSkyFile = pref_todNames[1];
				blendworthyTodFile = pref_todNames[2];
				cMixVal = (minutesIntoInterval - 360.0f) / 360.0f; //must shift back into TRUE range of 0 to 360
			} else if(timeOfDay < 18L) {
				mainTodSkyFile = pref_todNames[2];
				blendworthyTodFile = pref_todNames[3];
				cMixVal = (minutesIntoInterval - 720.0f) / 360.0f; //must shift back into TRUE range of 0 to 360
			} else {
				mainTodSkyFile = pref_todNames[3];
				blendworthyTodFile = pref_todNames[0];
				cMixVal = (minutesIntoInterval - 1080.0f) / 360.0f; //must shift back into TRUE range of 0 to 360
			}
			
			cloudMesh = meshManager.getMeshByName(gl, "model_sky_bend");
			cloudTextureID = textureManager.getTextureID(gl, mainTodSkyFile);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, cloudTextureID);
			gl.glTranslatef(0,25.0F,cloudAndLight);
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ZERO);
		}
		
		gl.glMatrixMode( GL10.GL_TEXTURE );
		{
			float yOffset = 0.0F;
			// The modulo is applied after multiplying, so the offset stays between -1 and 1. For
			// example, 0.005 × 198 = 0.99.
			float xOffset = 0.005F * xCloudTime % 1.0f;
			
			// The texture matrix pushed here stays in effect through the blend layer and the cloud
			// overlay, and is popped only after the overlay renders.
			gl.glPushMatrix();
			gl.glTranslatef(xOffset, yOffset, 0.0F);
			cloudMesh.render(gl);
		}
		if(pref_cycleByTime) {
			gl.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );			
			// The second sky is drawn over the first with alpha cMixVal, so the image fades from
			// the main sky to the next one across the band.
			gl.glColor4f( 1.0f, 1.0f, 1.0f, cMixVal);
			cloudTextureID = textureManager.getTextureID(gl, blendworthyTodFile);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, cloudTextureID);
			cloudMesh.render(gl);
			gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f);
		}
		//Shifting cloud overlay
		cloudMesh = meshManager.getMeshByName(gl, "model_sky_clouds");
		cloudTextureID = textureManager.getTextureID(gl, "clouds_overlay");
		gl.glBindTexture(GL10.GL_TEXTURE_2D, cloudTextureID);
		gl.glMatrixMode( GL10.GL_TEXTURE );
		
		{
			float yOffset = 0.025F * usedCloudTimeCurrent % 1.0f;
			float xOffset = 0.01F * xCloudTime % 1.0f;
			
			// These translate and scale calls stack on top of the base sky's texture offset,
			// because that matrix was not popped yet.
			gl.glTranslatef(xOffset, yOffset, 0.0F);
			gl.glScalef(2.20F, 2.20F, 2.20F);
	    	// GL_DST_COLOR, GL_SRC_COLOR gives 2 × src × dst, so mid-grey overlay texels leave the
	    	// sky unchanged, lighter ones brighten it and darker ones darken it.
	    	gl.glBlendFunc( GL10.GL_DST_COLOR, GL10.GL_SRC_COLOR );
	    	cloudMesh.render(gl);
	    	gl.glPopMatrix();
		}
		
		//back to regularly scheduled animation
		gl.glMatrixMode( GL10.GL_MODELVIEW );
		// The sky's translation is cleared here so that the sun and terrain are placed from the
		// camera origin.
		gl.glLoadIdentity();
		
		if(pref_sunHalo) {
			Mesh sunMesh = meshManager.getMeshByName(gl, "model_sun");
			int texID = textureManager.getTextureID(gl, "trees_overlay");
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texID);
			gl.glPushMatrix();
			gl.glTranslatef(-15.5F,70.0F,-24.0F);
			gl.glScalef(12.5F * xScaleVal, 12.5F * yScaleVal, 12.5F * yScaleVal);
			float sunSpinFactor = -6.5f;
			// The sun rotates steadily about the y axis at -6.5 degrees per unit of elapsed time.
			gl.glRotatef(globalTime.sTimeElapsed * sunSpinFactor,0.f,1.f,0.f);
			gl.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE); //additive to force white
			sunMesh.render(gl);
			gl.glPopMatrix();
		}
	    
	    //Render terrain
	    Mesh terrainMesh = meshManager.getMeshByName(gl, "trees_overlay_terrain");
	    int texID = textureManager.getTextureID(gl, "trees_overlay");
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texID);
		// This push is matched by the pop at the end of draw, so terrain, trees and grass share
		// one translation and scale.
		gl.glPushMatrix();
		gl.glTranslatef(0.f,10.f,-8.f);
		gl.glScalef(xScaleVal, yScaleVal, yScaleVal);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		terrainMesh.render(gl);
		
	    Mesh treeMesh = meshManager.getMeshByName(gl, "trees_overlay");
	    
	    // The interpolated render runs only while getCount() is below 1; otherwise the still mesh
	    // is drawn.
	    if(pref_treeAnim && treesAnim.getCount() < 1) {
			treesAnim.update(sTimeDelta);
			treeMesh.renderFrameInterpolated(gl, treesAnim.getCurrentFrame(), treesAnim.getBlendFrame(), treesAnim.getBlendFrameAmount());
		} else { //render the still frame
			treeMesh.render(gl); //still
		}
		
		Mesh grassMesh = meshManager.getMeshByName(gl, "grass_overlay");
		// Grass is drawn with the tree player's current frame whether or not the trees are
		// animating.
		grassMesh.renderFrame(gl, treesAnim.getCurrentFrame()); //ensures synch to trees
		
		//--finished
		gl.glPopMatrix();
	}
	private void updateCameraPosition(float sTimeDelta) {
		float lerpMult = 3.5f * pref_cameraSpeed;
		// Each frame moves a fraction of the remaining gap equal to sTimeDelta × 3.5 ×
		// pref_cameraSpeed. With the default speed of 1.0 and a delta of 0.016, that is about 5.6%
		// of the gap.
		float xDelta = (desiredCameraPos.x - cameraPos.x) * (sTimeDelta * lerpMult);
		float zDelta = (desiredCameraPos.z - cameraPos.z) * (sTimeDelta * lerpMult);
		cameraPos.x += xDelta;
		cameraPos.z += zDelta;
	}
	
	//---sharedpreferencesupdate callback
	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) { //key is null when called from setContext
		Log.v(VersionDefinition.TAG, "Wallpaper Preference Changed: " + key);
		
		//speedmult
		speedMultFromPrefs(prefs);
		//sunhalo
		sunHaloFromPrefs(prefs);
		//clouddirection
		cloudDirectionFromPrefs(prefs);
		//cameraspeed
		cameraSpeedFromPrefs(prefs);
		//treeanim
		treeAnimFromPrefs(prefs);
		//alternate camera composition
		altCompositionFromPrefs(prefs);
		// Read on every callback, like the values above, whereas texture names are reread only for
		// a null key, the cloud color key, or keys containing "pref_tod".
		pref_superFastDay = prefs.getBoolean("pref_fast_tod", false);
		
		if(key == null) {
			textureNameFromPrefs(prefs);
			todNamesFromPrefs(prefs);
		} else if(key.contentEquals("pref_cloudcolor")|| key.contains("pref_tod")) {
			textureNameFromPrefs(prefs);
			todNamesFromPrefs(prefs);
		}
	}
	//---non-callback autocalled cases; refactored for maintenance
	public void speedMultFromPrefs(SharedPreferences prefs) {
		String svalue = prefs.getString("pref_speedmult", "1");
		// Maps the stored level to 0.33 × level + 0.33, so "0", "1" and "2" give 0.33, 0.66 and
		// 0.99.
		pref_speedMult = (Float.parseFloat(svalue) * 0.33f + 0.33f);
	}
	public void sunHaloFromPrefs(SharedPreferences prefs) {
		String svalue = prefs.getString("pref_sunhalo", "1");
		if(Integer.parseInt(svalue) == 1) {
			pref_sunHalo = true;
		} else {
			pref_sunHalo = false;
		}
	}
	public void cloudDirectionFromPrefs(SharedPreferences prefs) {
		String svalue = prefs.getString("pref_clouddirection", "0");
		if(Integer.parseInt(svalue) == 1) {
			pref_moveRight = true;
		} else {
			pref_moveRight = false;
		}
	}
	public void cameraSpeedFromPrefs(SharedPreferences prefs) {
		// Halves the stored value, so the default "2" gives a camera speed of 1.0.
		pref_cameraSpeed = 0.5f * (Float.parseFloat(prefs.getString("pref_cameraspeed", "2")));
	}
	public void treeAnimFromPrefs(SharedPreferences prefs) {
		String svalue = prefs.getString("pref_treeanim", "1");
		if(Integer.parseInt(svalue) == 1) {
			pref_treeAnim = true;
		} else {
			pref_treeAnim = false;
		}
	}
	public void altCompositionFromPrefs(SharedPreferences prefs) {
		pref_alternateComposition = prefs.getBoolean("pref_altcomp", false);
	}
	public void textureNameFromPrefs(SharedPreferences prefs) {
		pref_textureName = prefs.getString("pref_cloudcolor", DEFAULT_TEXTURE_NAME);
		reloadTextures = true; //flag for recaching on frame draw entry
		// The special value "cycle" switches to time-of-day mode, where pref_textureName itself is
		// not used for drawing.
		if(pref_textureName.contentEquals("cycle")) {
			pref_cycleByTime = true;
		} else {
			pref_cycleByTime = false; //be sure this is explicitly set, too
		}
	}
	public void todNamesFromPrefs(SharedPreferences prefs) {
		// Setting the flag makes the next drawFrame load the new names instead of relying on
		// textures cached under the old ones.
		reloadTextures = true; //flag for recaching on frame draw entry
		pref_todNames[0] = prefs.getString("pref_tod0", todNamesDefault[0]);
		pref_todNames[1] = prefs.getString("pref_tod1", todNamesDefault[1]);
		pref_todNames[2] = prefs.getString("pref_tod2", todNamesDefault[2]);
		pref_todNames[3] = prefs.getString("pref_tod3", todNamesDefault[3]);
	}
}
