package device.info;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talrevo.base.ybase.YBastApp;

import java.util.Map;

import common.support.util.ElementHolder;
import common.support.util.LogUtils2;

/**
 * Reads the WebView user agent and stores it in the shared map.
 */
public final class UserAgentRunnableThree implements Runnable {
    public final ElementHolder holder;

    public UserAgentRunnableThree(ElementHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        Map deviceInfo = (Map) this.holder.element;
        byte[] settingsCheckBytes = new byte[]{};
        byte[] userAgentCheckBytes = new byte[]{};
        byte[] keyBytes = new byte[]{};
        WebSettings settings = new WebView(YBastApp.context).getSettings();
        LogUtils2.check(settings, HexDecryptUtils.decrypt(settingsCheckBytes, 158));
        String userAgent = settings.getUserAgentString();
        LogUtils2.check(userAgent, HexDecryptUtils.decrypt(userAgentCheckBytes, 82));
        deviceInfo.put(Base64DecryptUtils.decrypt(keyBytes, 224), userAgent);
    }
}
