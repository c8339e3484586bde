// Robolectric host glue (not app code): a BluetoothDevice shadow whose RFCOMM socket to the
// stand-in's address reaches PrinterStandIn. Registered in robolectric.properties.
package standin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.UUID;

@Implements(BluetoothDevice.class)
public class ShadowStandInBluetoothDevice extends ShadowBluetoothDevice {
    @RealObject
    private BluetoothDevice device;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        if (!PrinterStandIn.ADDRESS.equals(device.getAddress())) {
            return super.createRfcommSocketToServiceRecord(uuid);
        }
        // For PrinterStandIn's address, this ignores the uuid and wires the new socket's streams
        // to PrinterStandIn, whereas Android uses the uuid to find the remote service when
        // connecting.
        BluetoothSocket socket = ReflectionHelpers.callStaticMethod(ShadowBluetoothSocket.class, "create",
                ClassParameter.from(BluetoothDevice.class, device));
        PrinterStandIn.get().attach(Shadow.<ShadowBluetoothSocket>extract(socket), socket.getInputStream());
        return socket;
    }
}
