// Robolectric host glue (not app code): closing a BluetoothSocket ends a read blocked on it, as on
// a phone (Robolectric's own socket shadow only marks the socket closed). Registered in
// robolectric.properties.
package standin;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;

@Implements(BluetoothSocket.class)
public class ShadowClosingBluetoothSocket extends ShadowBluetoothSocket {

    @Implementation
    @Override
    protected void close() throws IOException {
        super.close();
        getInputStreamFeeder().close();
    }
}
