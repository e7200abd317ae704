/*
 * Reads the user agent of a newly created WebView and stores it in the map that holder points to.
 * Android requires a WebView to be created on the main thread, and holder must already hold a map
 * when run is called.
 */
package device.info;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talrevo.base.ybase.YBastApp;

import java.util.Map;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads the WebView user agent and stores it in the shared map.
 */
public final class UserAgentRunnableFive implements Runnable {
    public final Ref.ObjectRef<Map<String, Object>> holder;

    public UserAgentRunnableFive(Ref.ObjectRef<Map<String, Object>> holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        Map<String, Object> deviceInfo = this.holder.element;
        byte[] settingsCheckBytes = new byte[]{};
        byte[] userAgentCheckBytes = new byte[]{};
        byte[] keyBytes = new byte[]{};
        WebSettings settings = new WebView(YBastApp.context).getSettings();
        // A null value throws here, with a message from the decrypt helper, before the map
        // changes.
        Intrinsics.checkNotNullExpressionValue(settings, HexDecryptUtils.decrypt(settingsCheckBytes, 153));
        String userAgent = settings.getUserAgentString();
        Intrinsics.checkNotNullExpressionValue(userAgent, Base64DecryptUtils.decrypt(userAgentCheckBytes, 37));
        // The map key comes from the decrypt helper as well.
        deviceInfo.put(Base64DecryptUtils.decrypt(keyBytes, 12), userAgent);
    }
}
