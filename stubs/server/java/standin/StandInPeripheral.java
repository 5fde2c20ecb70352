/*
 * Stand-in for a smart tag's GATT side, for tests only; not part of the app. It sits on
 * Robolectric's Bluetooth shadows: it takes the library's GATT connection, offers the command
 * service (SmartDeviceUtils.CommandService with its Notify and Command characteristics), and
 * answers each frame written to the Command characteristic with notifications on the Notify one,
 * in the layouts SmartDeviceManager, CommandResponds and DataParserV2 read (status byte first).
 * The answers come from its own state: its password and firmware, the door events it holds
 * (erased by ERASE_EVENT_DATA) and its standby flag.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.zendeto.androidlelibrary.ble.SmartDeviceUtils;
import com.zendeto.androidlelibrary.config.Commands;
import com.zendeto.androidlelibrary.config.RecordType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public final class StandInPeripheral {
    private static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final byte[] DONE = {1, 0, 0};  // status 1, then an empty count word

    private final String password;
    private final int firmwareMajor, firmwareMinor;
    private final List<byte[]> events = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int eventIndex, lastReadEventIndex, sequence;
    private boolean standby;

    /** The tag at this device's address: it accepts the next GATT connection made to it. */
    public StandInPeripheral(BluetoothDevice device, String password, int firmwareMajor, int firmwareMinor) {
        this.password = password;
        this.firmwareMajor = firmwareMajor;
        this.firmwareMinor = firmwareMinor;
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /**
     * Records one door event, 16 bytes: [flags: DOOR_EVENT type, bit 4 open][u16 id][u32 time]
     * [u24 device id][u32 last door open time][door open temp][door close temp], little-endian.
     */
    public void addDoorEvent(long epochSeconds, boolean open) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(RecordType.DOOR_EVENT.ordinal() | (open ? 0x10 : 0));
        write(out, ++eventIndex, 2);
        write(out, epochSeconds, 4);
        write(out, 0, 3);
        write(out, epochSeconds, 4);
        write(out, 0, 2);
        events.add(out.toByteArray());
    }

    /** The events not yet erased, oldest first. */
    public List<byte[]> events() {
        return new ArrayList<>(events);
    }

    public boolean isStandby() {
        return standby;
    }

    private void accept(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(SmartDeviceUtils.CommandService, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(SmartDeviceUtils.NotifyCharacteristic,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(SmartDeviceUtils.CommandCharacteristic,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        BluetoothGattCallback app = shadow.getGattCallback();
        // The library's callback hears everything as before; a written frame is also answered.
        shadow.setGattCallback(new BluetoothGattCallback() {
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) { app.onConnectionStateChange(g, status, newState); }
            public void onServicesDiscovered(BluetoothGatt g, int status) { app.onServicesDiscovered(g, status); }
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) { app.onDescriptorWrite(g, d, status); }
            public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) { app.onReadRemoteRssi(g, rssi, status); }

            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
                app.onCharacteristicWrite(g, written, status);
                for (byte[] reply : answer(written.getValue())) {
                    main.post(() -> {
                        notify.setValue(reply);
                        app.onCharacteristicChanged(g, notify);
                    });
                }
            }
        });
        main.post(() -> shadowOf(gatt.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    /** The notifications that answer one frame: [opcode][payload]. */
    private List<byte[]> answer(byte[] frame) {
        sequence++;
        byte[] payload = Arrays.copyOfRange(frame, 1, frame.length);
        Commands command = null;
        for (Commands c : Commands.values()) if (c.getByte() == frame[0]) command = c;
        if (command == Commands.SET_VALIDATE_PASSWORD) {
            // The password comes zero-padded to 16 bytes; a refusal carries failure code 1.
            if (!new String(payload).trim().equals(password)) return List.of(new byte[]{0, 1});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(new byte[]{1, (byte) firmwareMajor, (byte) firmwareMinor, 0, 0});
            write(out, eventIndex, 2);
            write(out, lastReadEventIndex, 2);
            write(out, sequence, 3);
            return List.of(out.toByteArray());
        } else if (command == Commands.READ_AVAILABLE_UNREAD_EVENT) {
            // A header with the record count, then one notification per record.
            List<byte[]> replies = new ArrayList<>(List.of(new byte[]{1, (byte) events.size(), (byte) (events.size() >> 8)}));
            replies.addAll(events);
            return replies;
        } else if (command == Commands.ERASE_EVENT_DATA) {
            events.clear();
            lastReadEventIndex = eventIndex;
            return List.of(DONE);
        } else if (command == Commands.SET_STANDBY_MODE) {
            standby = payload.length > 0 && payload[0] == 1;
            return List.of(DONE);
        } else if (command == Commands.SET_REAL_TIME_CLOCK) {
            return List.of(DONE);
        }
        return List.of(new byte[]{0, 4});  // failure code 4: invalid command
    }

    private static void write(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((int) (value >> (8 * i)));
    }
}
