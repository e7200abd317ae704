/*
 * Subclass of YOkCallBack whose finish override deliberately does nothing.
 */
package device.info;

import com.talrevo.base.yok.YOkCallBack;

public final class CallbackOne extends YOkCallBack {
    @Override
    public void finish() {

    }
}
