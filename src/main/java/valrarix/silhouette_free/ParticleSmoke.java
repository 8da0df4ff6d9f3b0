/*
 * Configures a smoke particle system: the constructor sets mesh, texture, spawn rate and a black
 * color whose alpha drops from 0.5 to 0, and particleSetup gives each new particle an eight-second
 * lifetime with randomized growth, drift and rotation.
 */
package valrarix.silhouette_free;

import valrarix._engine30.GlobalRand;
import valrarix._engine30.ParticleSystem;
import valrarix._engine30.RenderManager;

public class ParticleSmoke extends ParticleSystem {
    public ParticleSmoke() {
        meshName        = "smoke_mesh";
        texName         = "smoke";
        spawnRate       = 0.3f;
        spawnRateVariance = 0.0f;
        startColor.set( 0.0f,  0.0f,  0.0f,  0.50f );
        destColor.set(  0.0f,  0.0f,  0.0f,  0.00f);

        spawnRangeX = 0.0f;
        spawnRangeY = 0.0f;
        spawnRangeZ = 0.0f;
    }

    @Override
    public void renderStart( RenderManager renderManager ) {

    }

    @Override
    public void renderEnd( RenderManager renderManager ) {

    }

    @Override
    public void particleSetup( Particle particle ) {
        // Base setup runs first so the values assigned below replace whatever it sets.
        super.particleSetup( particle );

        particle.lifetime = 8.0f;

        float randScale = GlobalRand.floatRange( 1.5f, 2.75f );

        particle.startScale.set( 0.5f   );
        // With randScale between 1.5 and 2.75, the final scale lands between 2.25 and 4.125.
        particle.destScale.set(  randScale * 1.5f );

        float randX = GlobalRand.floatRange( -0.15f, -0.45f );
        float randY =  0.0f;
        float randZ = GlobalRand.floatRange(  0.15f,  0.45f );

        particle.startVelocity.set( randX, randY, randZ      );
        // Z speed doubles and X grows by half, while Y stays zero because 0 times 0.25 is 0.
        particle.destVelocity.set(  randX * 1.5f, randY * 0.25f, randZ * 2.0f );

        particle.startAngle = 0.0f;
        particle.destAngle  = GlobalRand.floatRange( -180.0f, 180.0f  );
    }
}
