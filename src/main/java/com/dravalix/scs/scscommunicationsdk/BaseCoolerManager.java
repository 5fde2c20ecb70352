package com.dravalix.scs.scscommunicationsdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The base cooler manager is used to provide a common infrastructure to the Cooler and Beacon Managers. The primary purpose is to provide a common
 * singleton to the BottlerList and some common methods that are required in both applications.
 */
abstract class BaseCoolerManager {
    private final ConnectionCallback injector;
    @Inject
    AssetReader bottlerSettingsProvider;
    @Inject
    SettingsReader settingsReader;
    String assetName = "";
    @Inject
    AutoTimeChecker connectionPolicy;
    private final long startTime;
    private final Handler handler;
    /**
     * SDK key passed to the coolers created by this manager.
     */
    String sdkKey = "";
    @Inject
    CryptoUtils keyVerifier;
    /**
     * The context provided when the constructor is called by the consumer.
     */
    WeakReference<Context> contextRef;

    @Inject
    SCSExecutorHolder executor;

    private List<SCSBottler> bottlers;

    /**
     * Cooler manager initialization state.
     */
    boolean initialized;

    /**
     * The bottler collection loaded from the settings file.
     */
    protected BottlerCollection bottlerList;

    /**
     * The public key used to verify the settings file signatures.
     */
    private PublicKey publicKey;

    /**
     * Protected constructor creates a new instance of the base cooler manager and sets dependency injection to values provided by the
     * used application manager.
     *
     * @param context       Current application context.
     * @param connectionCb  Connection callback is automatically used to connect the base class with dependency injection.
     * @param sdkKey        The supplied SDK key; it must not be empty.
     * @param startTime     The manager start time.
     * @throws SCSException Key error.
     */
    BaseCoolerManager(@NonNull final Context context, @NonNull final ConnectionCallback connectionCb, @NonNull String sdkKey, long startTime) throws SCSException {
        // Fields start out empty and uninitialized. The sdkKey argument is only checked below; it
        // is not stored.
        this.bottlers = new java.util.ArrayList<>();
        this.sdkKey = "";
        this.assetName = "";
        this.initialized = false;

        Timber.d("Constructor called. threadname: %s", Thread.currentThread().toString());

        // An empty key fails with error 20 before any injection takes place. A null key throws
        // NullPointerException here.
        if (sdkKey.equals("")) {
            throw new SCSException(20, context.getString(R.string.scsc_sdkkey_error));
        }

        // Dependency injection is done after the key check.
        this.injector = connectionCb;
        // The @Inject fields stay null until this call fills them.
        this.injector.inject(this);

        this.startTime = startTime;

        // Held weakly so the manager does not keep the context alive. get() returns null once the
        // context has been collected.
        this.contextRef = new WeakReference<>(context);

        // Binds to the Looper of the constructing thread; this throws if that thread has no
        // Looper.
        this.handler = new Handler();
    }

    /**
     * Get an SCSCooler from an SCSScannedBluetoothDevice using the default cooler creation method.
     *
     * @param scannedDevice The scanned device that should be used to create the cooler.
     * @return An SCSCooler object if the scanned device is valid, otherwise null.
     */
    @Nullable
    SCSCooler getSCSCooler(@NonNull final SCSScannedBluetoothDevice scannedDevice) {
        // Returns null for an invalid device or when creating the cooler fails. Any exception is
        // logged and swallowed.
        SCSCooler cooler = null;

        if (scannedDevice.isValid()) {
            Callable<SCSCooler> task = new Callable<SCSCooler>() {
                @Override
                public SCSCooler call() throws Exception {
                    return new SCSCoolerImpl(injector, contextRef.get(), scannedDevice.getBluetoothDevice(), scannedDevice.getRssi(), assetName, sdkKey, false, bottlerList, connectionPolicy.isAutomaticTimeEnabled());
                }
            };

            try {
                // On the main thread the cooler is built directly. On any other thread the work
                // goes to the executor, and this thread blocks in get() until it finishes.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    cooler = task.call();
                } else {
                    FutureTask<SCSCooler> futureTask = new FutureTask<>(task);
                    executor.getExecutor().execute(futureTask);
                    cooler = futureTask.get();
                }
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }

        return cooler;
    }

    /**
     * Create an SCS Cooler easily. This allows the caller to get a Cooler without worrying about the GATT implementation.
     *
     * @param device      The bluetooth device.
     * @param deviceName  The device name (can be different from the one specified in the device object).
     * @param rssi        The rssi signal level.
     * @param scannedTime The time the device was scanned.
     * @return A scanned bluetooth device object class.
     */
    SCSScannedBluetoothDevice getSCSScannedBluetoothDevice(@NonNull final BluetoothDevice device, @Nullable final String deviceName, final int rssi, final long scannedTime) {
        // Without a qualifying name the result has bottler id 0 and is disabled.
        int bottlerId = 0, enabled = 0, temp = 0;
        String atag = null;

        // The device's own name takes precedence over the supplied one.
        String fdeviceName = device.getName() != null ? device.getName() : deviceName;

        // The bottler id is read from characters 13-15 of a 19 character device name.
        if (rssi > -90 && fdeviceName != null && fdeviceName.length() == 19) {
            atag = fdeviceName.substring(13, 16);

            try {
                temp = Integer.parseInt(atag);
            } catch (NumberFormatException ex) {
                temp = -1;
            }

            bottlerId = temp;

            for (SCSBottler bottler : this.bottlerList.getBottlers()) {
                if (bottler.getBottlerId() == bottlerId) {
                    // The device is enabled only if a bottler with that id exists and is enabled.
                    enabled = bottler.isBottlerEnabled() ? 1 : 0;
                    break;
                }
            }
        }

        return new ScannedBluetoothDeviceImpl(device, fdeviceName, rssi, scannedTime, enabled != 0, bottlerId);
    }

    /**
     * Get the list of bottlers in the collection.
     *
     * @return The immutable list of bottlers.
     */
    @NonNull
    List<SCSBottler> getBottlerList() {
        // A read-only view: changes to the underlying collection still show through it.
        return Collections.unmodifiableList(this.bottlerList.getBottlers());
    }

    /**
     * Update the enabled status of the bottlers.
     *
     * @param bottlerList A list of bottler controllers that indicate which bottler IDs should be marked as enabled/disabled.
     * @throws SCSException An error.
     */
    void updateBottlersEnabledStatus(@NonNull List<SCSBottler> bottlerList) throws SCSException {
        // An empty list also counts as all disabled and fails with error 21.
        boolean allDisabled = true;

        for (SCSBottler controller : bottlerList) {
            if (controller.isBottlerEnabled()) {
                allDisabled = false;
                break;
            }
        }

        if (allDisabled)
            throw new SCSException(21, contextRef.get().getString(R.string.scsc_no_bottlers_enabled_error));

        // update the settings to match the input settings.
        for (SCSBottler clientController : bottlerList) {
            for (SCSBottler realController : this.bottlerList.getBottlers()) {
                if (clientController.getBottlerId() == realController.getBottlerId()) {
                    realController.setBottlerEnabled(clientController.isBottlerEnabled());
                    break;
                }
            }
        }
    }

    /**
     * Read the certificate file and load the public key locally.
     *
     * @param path The path of the certificate file.
     * @return The certificate decoded from a certificate file.
     * @throws SCSException SCS error.
     */
    private PublicKey loadPublicKey(@NonNull String path) throws SCSException {
        // The key is cached after the first success. A failure is not cached, so the next call
        // tries again. Failures map to 17 for I/O, 18 for the certificate and -1 for anything
        // else.
        if (this.publicKey == null) {
            InputStream inputStream;
            AssetManager assetManager = contextRef.get().getAssets();
            try {
                inputStream = assetManager.open(path);
                this.publicKey = CryptoUtils.loadPublicKey(inputStream);
            } catch (IOException ie) {
                Timber.e(ie);
                throw new SCSException(17, contextRef.get().getString(R.string.scsc_missing_certificate_error));
            } catch (CertificateException ce) {
                Timber.e(ce);
                throw new SCSException(18, contextRef.get().getString(R.string.scsc_invalid_certificate_error));
            } catch (Exception ex) {
                Timber.e(ex);
                throw new SCSException(-1, contextRef.get().getString(R.string.scsc_security_error));
            }
        }

        return this.publicKey;
    }

    /**
     * Load the settings of the Encrypted Bottler settings JSON file.
     *
     * @param beaconSettings     The raw JSON string from the settings file.
     * @param decryptedSDKKey    The decrypted SDK key that should match the one used at instantiation.
     * @throws SCSException SCS Error.
     */
    final void loadSettings(@NonNull final String beaconSettings, @NonNull String decryptedSDKKey) throws SCSException {
        try {
            String bottlerList, plaintext, cryptext, hash, keyString;
            List<String> peripherals;
            List<String> commands;
            List<SCSBottlerParameter> bottlerParameters;
            List<SCSBottler> bottlers;

            // remove line breaks and tabs from the input file.
            final String stripped = beaconSettings.replaceAll("(\\r\\n|\\n|\\r|\\t)", "");

            final JSONObject json = new JSONObject(stripped);
            cryptext = json.getString("checksum");
            plaintext = json.getString("encryptedSDKKey");
            // The bottlers field holds Base64 text that decodes to a UTF-8 JSON array.
            bottlerList = new String(Base64.decode(json.getString("bottlers"), Base64.DEFAULT), "UTF-8");

            // The signature in "checksum" must verify over the hash of the key text followed by
            // the decoded bottler text.
            hash = CryptoUtils.sha256Hex(plaintext + bottlerList);
            JSONArray array = new JSONArray(bottlerList);

            final PublicKey controllerCert = loadPublicKey("wdtl-settings-cert.der");
            if (!CryptoUtils.verifySignature(controllerCert, cryptext, hash)) {
                throw new SCSException(16, contextRef.get().getString(R.string.scsc_invalid_settings_file_error));
            }

            keyString = plaintext;

            // Using the same argument order, the encryptedSDKKey field must verify as a signature
            // over the decrypted key.
            if (!CryptoUtils.verifySignature(controllerCert, keyString, decryptedSDKKey)) {
                throw new SCSException(16, contextRef.get().getString(R.string.scsc_invalid_settings_file_error));
            }

            bottlers = new java.util.ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject bottlerJson = array.getJSONObject(i);
                int bottlerId = bottlerJson.getInt("bottlerId");
                String bottlerName = bottlerJson.getString("bottlerName");

                peripherals = new java.util.ArrayList<>();
                JSONArray peripheralJsonArray = bottlerJson.getJSONArray("peripherals");

                for (int j = 0; j < peripheralJsonArray.length(); j++) {
                    peripherals.add(peripheralJsonArray.getString(j));
                }

                commands = new java.util.ArrayList<String>();
                JSONArray commandJsonArray = bottlerJson.getJSONArray("commands");
                for (int k = 0; k < commandJsonArray.length(); k++) {
                    commands.add(commandJsonArray.getString(k));
                }

                bottlerParameters = new java.util.ArrayList<>();
                JSONArray bottlerParamsArray = bottlerJson.getJSONArray("parameters");
                for (int k = 0; k < bottlerParamsArray.length(); k++) {
                    JSONObject bottlerParamJson = bottlerParamsArray.getJSONObject(k);
                    // A missing min or max value becomes NaN, and a missing permission becomes
                    // false.
                    bottlerParameters.add(new BottlerParameterImpl(bottlerParamJson.getString("parameterId"), bottlerParamJson.optDouble("minValue"), bottlerParamJson.optDouble("maxValue"), bottlerParamJson.optBoolean("permission")));
                }

                bottlers.add(new BottlerImpl(bottlerId, bottlerName, peripherals, bottlerParameters, commands));

                // Replaced on every pass with the list built so far, and the count check runs
                // inside the loop. With an empty array the loop never runs, so bottlerList keeps
                // its earlier value and error 19 is not raised.
                this.bottlerList = SCSExecutorHolder.getInstance(bottlers);

                if (this.bottlerList != null && this.bottlerList.getBottlerCount() == 0) {
                    throw new SCSException(19, contextRef.get().getString(R.string.scsc_no_bottler_id_found_error));
                }
            }
        } catch (JSONException je) {
            Timber.e(je);
            // Malformed JSON and a bad signature both map to error 16.
            throw new SCSException(16, contextRef.get().getString(R.string.scsc_invalid_settings_file_error));
        } catch (SignatureException se) {
            Timber.e(se);
            throw new SCSException(16, contextRef.get().getString(R.string.scsc_invalid_settings_file_error));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Only logged, so the method returns normally without loading the bottlers.
            Timber.e(e);
        } catch (InvalidKeyException ke) {
            Timber.e(ke);
            // An unusable key maps to error 18.
            throw new SCSException(18, contextRef.get().getString(R.string.scsc_invalid_certificate_error));
        }
    }

    /**
     * Get the SDK version information.
     *
     * @return The version string.
     */
    @NonNull
    String getSCSVersionInfo() {
        return "SCSCommunicationSDK" + " \n" + "v2.1.0";
    }
}
