/*
 * Stand-in for the platform's rule on service intents, which Robolectric lacks: Robolectric refuses
 * every implicit service intent, while the platform refuses them only to apps that target
 * Lollipop (21) or later. The app targets 16 and stops SocketService by its action, so this shadow
 * applies the platform's rule. Registered for every test in robolectric.properties.
 */
package host;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ImplicitServiceIntents extends ShadowContextImpl {
    @Override
    protected void validateServiceIntent(Intent service) {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
            super.validateServiceIntent(service);
        }
    }
}
