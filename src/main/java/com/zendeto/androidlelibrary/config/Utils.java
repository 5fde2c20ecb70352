/*
 * Gathers static helpers for the device app: hex, byte and serial conversions, byte-pattern
 * search, a CRC, file and asset I/O, splitting a camera dump into JPEG files, SQLite lookups of
 * device passwords and association state, per-device-type firmware capability checks, seeding of
 * parameter tables, and Android environment and dialog helpers. Most methods stand alone. The ones
 * that call each other are the byte search trio (Locate, IsMatch, IsEmptyLocate), the image
 * splitter with IsMatch, writeToFile and ImageHeader, the MAC and serial converters, and the
 * stream reader behind the asset and file readers. Static fields hold process-wide state, and
 * every static synchronized method here takes the same class lock, so such calls run one at a
 * time.
 */
package com.zendeto.androidlelibrary.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bugfender.sdk.MyBugfender;
import com.google.gson.Gson;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.model.CommandDataModel;
import com.zendeto.androidlelibrary.model.FCRValueModel;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.model.SollatekKeyValueModel;
import com.zendeto.androidlelibrary.reader.ImageHeader;
import com.zendeto.androidlelibrary.sqlite.SqLiteAssignedDeviceModel;
import com.zendeto.androidlelibrary.sqlite.SqLiteEMDParameterModel;
import com.zendeto.androidlelibrary.sqlite.SqLiteFFAParameterModel;
import com.zendeto.androidlelibrary.sqlite.SqLiteUnassignedDeviceModel;
import com.zendeto.androidlelibrary.sqlite.SqLiteWhiteListDeviceModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so nothing is tied to an instance and any field change is seen by every
 * caller in the process.
 */
public class Utils {

    /**
     * Log tag is the fully qualified class name.
     */
    private static final String TAG = Utils.class.getName();

    /**
     * Uppercase hex digit lookup indexed 0 to 15.
     */
    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Titles of installation commands in display order; the array is public and not final, so any
     * caller may replace or edit it for everyone.
     */
    public static String[] InstllationCommandDataCollection = {
            "Set Eddystone Frames",
            "Set Ibeacon UUID",
            "Set Ibeacon Major/Minor",
            "Set Ibeacon Advertisement Interval",
            "Set Eddystone UID",
            "Set Eddystone Advertisement Interval",
            "Set Eddystone URL",
            "Set Eddystone URL Advertisement Interval",
            "Set Eddystone TLM Advertisement Interval",
            "Set Clock"
    };

    public static final String[] urlSchemePrefix = {"http://www.","https://www.","http://","https://"};
    /**
     * Same ordering rule for endings: each form with a trailing slash comes before its bare form,
     * so a first-match scan also consumes the slash.
     */
    public static final String[] urlDomainCode = {".com/",".org/",".edu/",".net/",".info/",".biz/",".gov/",".com",".org",".edu",".net",".info",".biz",".gov"};

    public static final String advertisementBaseUrl = "beacon.example";

    /**
     * 12-hour pattern with an AM/PM marker; getDateToString formats with it and
     * getCurrentDateWithCustomTIme builds strings in the same layout.
     */
    public static final String defaultDateTimeFormat = "MM/dd/yyyy hh:mm:ss a";
    /**
     * 24-hour and without a year; not final, so changing it alters every later getLogDateToString
     * result at once.
     */
    public static String logDateTimeFormat = "MM/dd HH:mm:ss";

    public static Double carema2MinFirmware = 1.44;

    /**
     * Process-wide holders for calibration requests and the last calibration status;
     * calibrationStatusResponse starts null, so readers must check for null before use.
     */
    public static List<String> setCalibrationRequestParameter = new ArrayList<>();
    public static ArrayList<CommandDataModel> calibrationStatusResponse = null;

    /**
     * Shared by every caller and limited to two fractional digits, always with a '.' separator so
     * that Double.valueOf reads its output back. DecimalFormat keeps state while
     * formatting, so concurrent use from several threads is not supported.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    /**
     * Thresholds for isChangeLogSupported; compared as float, so a version string must be parsed
     * to float before comparison.
     */
    private static final float OPERATION_RELAY_CHANGE_LOG_FIRMWARE_VERSION_GBR3 = 2.03f;
    private static final float OPERATION_RELAY_CHANGE_LOG_FIRMWARE_VERSION_FFMB = 2.25f;

    //region Power Saving Firmware Version

    private static final float POWER_SAVING_SMART_TAG_FW_VERSION = 1.38f;
    /**
     * Power-saving thresholds per device type, read by isPowerSavingAdvtIntervalSupported and
     * isPowerSavingModeFramesSupported; several types share a value but each has its own constant.
     */
    private static final float POWER_SAVING_SMART_TAG_3G_FW_VERSION = 1.39f;
    private static final float POWER_SAVING_SMART_TAG_4G_FW_VERSION = 3.03f;
    private static final float POWER_SAVING_SMART_TAG_4G_v2_FW_VERSION = 3.00f;
    private static final float POWER_SAVING_SMART_VISION_FW_VERSION = 2.18f;
    private static final float POWER_SAVING_SMART_VISION_V6R2_FW_VERSION = 2.18f;
    private static final float POWER_SAVING_SMART_VISION_V7R1_FW_VERSION = 3.01f;
    private static final float POWER_SAVING_SMART_TAG_L_FW_VERSION = 3.00f;
    private static final float POWER_SAVING_SMART_TAG_L2_FW_VERSION = 3.00f;
    private static final float POWER_SAVING_SMART_TAG_M_FW_VERSION = 3.00f;
    private static final float POWER_SAVING_SMART_TAG_SWIRE_FW_VERSION = 3.00f;

    //LE Event Index Modify Support Firmware Version
    private static final float LAST_EVENT_INDEX_MODIFY_SUPPORT_SMART_TAG_3G = 1.40f;
    /**
     * Minimum firmware per device type for isLastEventIndexModifySupported; a device qualifies at
     * this version or above.
     */
    private static final float LAST_EVENT_INDEX_MODIFY_SUPPORT_SMART_VISION_V6R2 = 2.15f;
    private static final float LAST_EVENT_INDEX_MODIFY_SUPPORT_FFMB = 2.11f;
    private static final float LAST_EVENT_INDEX_MODIFY_SUPPORT_GBR4 = 2.09f;
    //endregion

    private static final float SOLLATEK_DEVICES_FFA_FIRMWARE_VERSION = 2.23f;
    /**
     * URL fragment of the login request; printNameValuePair keeps the parameters of any URL
     * containing it out of the log.
     */
    private static final String LOGIN_API = "Controllers/mobilev2/bd/login2";

    //region Utility Functions

    public static void addCommandDataModel(ArrayList<CommandDataModel> commandDataModelCollection,String Title,String Data,int StatusId,Commands CommandId){
        // Builds one command row and appends it to the caller's list. The command is stored both
        // as the enum and as its index, so a null CommandId throws NullPointerException before
        // anything is added.
        CommandDataModel command = new CommandDataModel();
        command.Title = Title;
        command.Data = Data;
        command.StatusId = StatusId;
        command.Command = CommandId;
        command.CommandId = CommandId.getCommandsIndex();
        commandDataModelCollection.add(command);
    }

    /**
     * Creates a new SimpleDateFormat on every call because that class is not thread-safe. A null
     * date gives an empty string rather than an exception.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDateToString(Date date){
        String currentDate = "";
        if(date == null){
            return currentDate;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(defaultDateTimeFormat, Locale.ENGLISH);
        currentDate = sdf.format(date);
        return currentDate;
    }

    /**
     * Same as getDateToString but with logDateTimeFormat, which is read on each call, so a change
     * to that field takes effect immediately.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getLogDateToString(Date date){
        String currentDate = "";
        if(date == null){
            return currentDate;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(logDateTimeFormat,Locale.ENGLISH);
        currentDate = sdf.format(date);
        return currentDate;
    }


    /**
     * Whole seconds since the epoch; the millisecond remainder is discarded by the integer
     * division.
     */
    public static long getUnixTime(){
        long unixTime = (int) (System.currentTimeMillis() / 1000);
        return unixTime;
    }

    /**
     * Turns each pair of hex digits into one char with that code, so "4869" gives "Hi". The length
     * must be even: an odd trailing digit makes substring throw StringIndexOutOfBoundsException,
     * and a non-hex pair throws NumberFormatException.
     */
    public static String hextoString(String hex){
        StringBuilder sb = new StringBuilder();

        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for( int i=0; i<hex.length(); i+=2 ){

            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char)decimal);
        }
        return sb.toString();
    }
    /**
     * Colons are stripped first, so "0A:FF" and "0AFF" both give {0x0A, (byte)0xFF}; byteValue
     * keeps the low 8 bits, so 255 becomes -1. The array length is the digit count halved and
     * rounded down, so a single trailing digit is ignored.
     */
    public static byte[] hexToBytes(String str) throws NumberFormatException {
        String check = str.replace(":", "");
        byte[] result = new byte[check.length() / 2];

        for(int i = 0; i < result.length; ++i) {
            int index = i * 2;
            int value = Integer.parseInt(check.substring(index, index + 2), 16);
            result[i] = ((Integer)value).byteValue();
        }
        return result;
    }

    /**
     * Creates and shows a progress dialog that only its Cancel button can close, or Back when
     * cancelable is true; touching outside never cancels it. The dialog is shown inside this call,
     * so this must run on the UI thread, and the caller keeps the returned instance to dismiss it.
     * A null cancelable throws when it is unboxed.
     */
    public static ProgressDialog showProgressDialog(Activity activity, String Title, String Message,
                                                    Boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(Title);
        progressDialog.setMessage(Message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog
                .setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    MyBugfender.Log.e(TAG, e);
                                }
                            }
                        });
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Reads the whole file at path, resolved against the external storage root, then passes the
     * bytes to the byte-array splitAndSave. Returns false only when the file is missing or reading
     * fails. Errors during splitting are logged there, and this method still returns true.
     */
    public static Boolean splitAndSave(String path) {
        File imgFile = new File(Environment.getExternalStorageDirectory(), path);
        if (!imgFile.exists()) {
            return false;
        }
        FileInputStream fis = null;
        byte[] targetArray = null;
        try {
            fis = new FileInputStream(imgFile);
            // The buffer is sized from the file length cast to int, so the file must fit in a
            // single array.
            targetArray = new byte[(int) imgFile.length()];
            fis.read(targetArray, 0, targetArray.length);
        } catch (Exception e) {
            System.out.println("Exception while reading file " + e);
            MyBugfender.Log.e(TAG, e);
            return false;
        } finally {// close the streams using close method
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ioe) {
                    MyBugfender.Log.e(TAG, ioe);
                }
            }
        }
        Utils.splitAndSave(targetArray, "");
        return true;
    }

    /**
     * Writes value to fileName, replacing any earlier content. The file goes in SaveDir when that
     * folder exists and in the external storage root otherwise. The writer uses the platform
     * default charset, and failures are only logged, so the caller cannot tell whether the file
     * was written.
     */
    public static void writeToFile(String fileName, String value, String SaveDir)
    {
        FileOutputStream outputStream = null;
        try {
            String FolderPath = SaveDir;

            boolean Exist = new File(FolderPath).exists();
            if (!Exist)
            FolderPath = Environment.getExternalStorageDirectory().toString();
            outputStream = new FileOutputStream(FolderPath + File.separator + fileName, false);
            OutputStreamWriter osw = new OutputStreamWriter(outputStream);
            osw.write(value);
            osw.close();
        } catch (IOException e) {
            MyBugfender.Log.e(TAG, e);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {
                    MyBugfender.Log.e(TAG, ex);
                }
            }
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Writes the full dump to camera.jpg and its parsed header to camera.json. It then writes
     * either a raw grayscale picture as camera_1.jpg, or each embedded JPEG as camera_1.jpg,
     * camera_2.jpg and so on. Only camera.jpg, camera_1.jpg and camera_2.jpg are deleted
     * beforehand; files with higher numbers from an earlier dump are left in place. Every
     * exception is caught and logged, so callers get no failure signal.
     */
    public static void splitAndSave(byte[] array, String SaveDir) {
        FileOutputStream outputStream = null;
        try {
            // APP0 marker followed by the JFIF identifier
            byte[] JPG_HEADER = new byte[]{(byte) 255, (byte) 224};
            byte[] red2 = new byte[]{(byte) 74, (byte) 70, (byte) 73, (byte) 70, (byte) 0};
            String FolderPath = SaveDir;

            // When SaveDir does not name an existing folder, every output of this call goes to the
            // external storage root instead.
            boolean Exist = new File(FolderPath).exists();
            if (!Exist)
                FolderPath = Environment.getExternalStorageDirectory().toString();

            // Clears the three fixed output names first, so a shorter new dump does not leave
            // images from an earlier one under those names.
            for (int i = 0; i < 3; i++) {
                String filename = "camera" + (i == 0 ? "" : ("_" + i)) + ".jpg";
                File file = new File(FolderPath, filename);
                if (file.exists()) {
                    file.delete();
                }
            }
            int f = 0;

            File file = new File(FolderPath, "camera.jpg");
            // The whole array is written unchanged first, so camera.jpg holds the unmodified dump
            // whatever happens in the split below.
            outputStream = new FileOutputStream(FolderPath + File.separator + "camera.jpg", false);
            outputStream.write(array, 0, array.length); //write origianl image
            outputStream.close();
            // ImageHeader parses the dump. Its Gson form goes to camera.json next to the images,
            // and its headerSize, hasExtraData, IsRawImage and raw dimensions control the rest of
            // the method.
            ImageHeader imageHeader = new ImageHeader(array);
            boolean hasDiagnosis = imageHeader.hasExtraData;
            String jsonHeader = new Gson().toJson(imageHeader);
            writeToFile("camera.json", jsonHeader, FolderPath);
            try {
                // Each block carries 128 image bytes, followed by 5 more when hasExtraData is set;
                // with that flag the first block also starts 3 bytes after the header. Example
                // with headerSize 100 and the flag set: blocks are read at 103, 236, 369 and so
                // on, 128 bytes each, and the 5 bytes after each block are skipped.
                int startPosition = imageHeader.headerSize;
                int blockSize = 128;
                if (hasDiagnosis)
                    blockSize += 5;
                // A negative headerSize skips all splitting and leaves only camera.jpg and
                // camera.json.
                if (startPosition > -1) { //handle diagnosis data
                    if (hasDiagnosis)
                        startPosition += 3;
                    if (imageHeader.IsRawImage) {
                        // Raw pixels start at offset 512, one gray byte each, and each is widened
                        // to four bytes with the three color bytes equal and alpha 0xFF in the
                        // fourth. The buffer therefore holds (length - 512) pixels, and
                        // copyPixelsFromBuffer throws when that is fewer than RawImageWidth *
                        // RawImageHeight.
                        byte[] Raw = new byte[(array.length - 512) * 4];
                        int m = 512;
                        for (int index = 0; index < Raw.length; index += 4) { // grayscale bytes to ARGB_8888
                            Raw[index + 2] = array[m];
                            Raw[index + 1] = array[m];
                            Raw[index] = array[m];
                            Raw[index + 3] = (byte) 0xff;
                            m++;
                        }
                        Bitmap raw = Bitmap.createBitmap(imageHeader.RawImageWidth, imageHeader.RawImageHeight, Bitmap.Config.ARGB_8888);
                        raw.copyPixelsFromBuffer(ByteBuffer.wrap(Raw));
                        File RawFile = new File(FolderPath, "camera_1.jpg");
                        if (RawFile.exists()) {
                            RawFile.delete();
                        }
                        outputStream = new FileOutputStream(FolderPath + File.separator + "camera_1.jpg", false);
                        raw.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.close();
                        // The raw case ends here; no JPEG splitting is attempted for a raw image.
                        return;
                    }
                    // Walks whole 128-byte blocks while one still fits. A block opens a new output
                    // file when the APP0 marker sits at offset 2 and the identifier bytes at
                    // offset 6, which is where a JPEG puts them after its two-byte start marker
                    // and the segment length. Otherwise the block is appended to the current file.
                    // f counts files found, so the first is camera_1.jpg.
                    while (startPosition + 128 <= array.length) { // split into separate images at each JFIF header
                        if (Utils.IsMatch(array, startPosition + 2, JPG_HEADER) && Utils.IsMatch(array, startPosition + 6, red2)) {
                            f++;
                            if (outputStream != null)
                                outputStream.close();
                            String filename = "camera" + (f == 0 ? "" : ("_" + f)) + ".jpg";
                            File file2 = new File(FolderPath, filename);
                            if (file2.exists()) {
                                file2.delete();
                            }
                            outputStream = new FileOutputStream(FolderPath + File.separator + filename, false);
                        }
                        // Only the 128 image bytes are copied; stepping by blockSize drops the 5
                        // extra bytes of a diagnosis block.
                        outputStream.write(array, startPosition, 128);
                        startPosition += blockSize;
                    }
                }
                if (outputStream != null)
                    outputStream.close();
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
                if (outputStream != null)
                    outputStream.close();
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }


    /**
     * Returns null when the file is missing; otherwise returns its lines, each followed by '\n',
     * including the last. On an I/O error the text read so far is returned and the error is only
     * logged.
     */
    public static StringBuilder getText(File file)
    {
        if (!file.exists()) {
            return null;
        }

        StringBuilder text = new StringBuilder();
        try
        {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null)
            {
                text.append(line);
                text.append('\n');
            }
            br.close();
        }
        catch (IOException e)
        {
            MyBugfender.Log.e(TAG, e);
        }
        return text;
    }

    /**
     * Returns the first index at or after n where target occurs in source, or -1. Example: source
     * {1,2,3,2,3}, target {2,3} and n 2 give 3, because index 2 holds 3. n must not be negative,
     * since IsMatch would then read before the start of the array.
     */
    public static int Locate(byte[] source, byte[] target, int n) { //SubArrary Locate
        if (IsEmptyLocate(source, target))
            return -1;
        for (int index = n; index < source.length; index++) {
            if (IsMatch(source, index, target))
                return index;
        }
        return -1;
    }

    /**
     * True when target's bytes equal array's bytes starting at position. The length check prevents
     * the loop from reading past the end, so a target that would run off the end of the array is
     * simply no match.
     */
    public static Boolean IsMatch(byte[] array, int position, byte[] target) { //Is target present at position
        if (target.length > (array.length - position))
            return false;
        for (int index = 0; index < target.length; index++)
            if (array[position + index] != target[index])
                return false;
        return true;
    }
    /**
     * True when a search cannot succeed: either array is null or empty, or target is longer than
     * array.
     */
    public static Boolean IsEmptyLocate(byte[] array, byte[] target) {
        return ((array == null || target == null || array.length == 0 || target.length == 0 || target.length > array.length));
    }

    /**
     * Pads with spaces on the right to at least length characters; longer strings are returned
     * whole. Example: padRight("ab", 4) gives "ab  ". length must be positive, because a
     * left-justify flag with no width makes String.format throw.
     */
    public static String padRight(String string, int length){
        return String.format("%1$-"+ length + "s", string);
    }
    /**
     * Right-aligns by padding on the left, so padLeft("7", 3) gives "  7"; longer strings are
     * returned whole. A length of 0 makes the format string invalid.
     */
    public static String padLeft(String string, int length){
        return String.format("%1$"+ length + "s", string);
    }

    /**
     * Gets the string from the JSON file present in assets.
     *
     * @param mContext The context used to get asset
     * @param fileName The file name of json file to be fetched
     * @return The JSON string
     */
    public static String getTextFromAssets(Context mContext,
                                           String fileName) {
        // Returns an empty string for a null context or an empty name. It also returns an empty
        // string when the asset cannot be opened or read, since the exception is only printed, so
        // callers cannot tell a missing asset from an empty one.
        if (mContext == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        String responseFromAssets = "";
        try {
            InputStream inputStream = mContext.getAssets().open(
                    fileName);
            responseFromAssets = readStringFromStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseFromAssets;
    }

    /**
     * Gets the string from the given file.
     *
     * @param mContext The context
     * @param fileName The file to be read
     * @return The file content
     */
    public static String getTextFromFile(Context mContext,
                                         File fileName) {
        // Reads the file as UTF-8 text through readStringFromStream; a null argument or any
        // failure gives an empty string.
        if (mContext == null || fileName == null) {
            return "";
        }
        String responseFromAssets = "";
        try {
            InputStream inputStream = new FileInputStream(fileName);
            responseFromAssets = readStringFromStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseFromAssets;
    }

    /**
     * Read InputStream data and converts it in string.
     *
     * @param inputStream InputStream
     * @return String format data
     */
    public static String readStringFromStream(InputStream inputStream)
            throws IOException {
        // Decodes as UTF-8 line by line, so every line ending, whatever its form, becomes a single
        // '\n', and non-empty input always ends with '\n'. The stream is closed here once reading
        // completes. Any exception is printed, and the text gathered so far is returned rather
        // than thrown.
        StringBuilder stringResult = new StringBuilder();
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream,
                    Charset.forName("utf-8"));
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringResult.append(line);
                stringResult.append("\n");
            }
            try {
                inputStream.close();
                inputStreamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringResult.toString();
    }

    /**
     * Copies src to dst in 1 KB chunks, creating or replacing dst; both streams are closed after
     * the last chunk.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Copies until the end of the stream but closes neither stream; the caller opened them and
     * must close them.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
    }

    /**
     * Copies the app database smartcooler.db to the external storage root under a name built from
     * the current epoch milliseconds, getDBVersion and the database name, then shows the path in a
     * dialog. Nothing is copied when external storage is not writable or the database file is
     * absent. The returned File is null when storage is not writable or an error occurs first;
     * otherwise it names the intended backup, which may not exist.
     */
    @SuppressLint("SdCardPath")
    public static File copyDBToLocal(Activity activity){
        File backup = null;
        try{
            File sd = Environment.getExternalStorageDirectory();

            if(sd.canWrite()) {
                String currentDBPath = "/data/data/" + activity.getApplicationContext().getPackageName() + "/databases/smartcooler.db";
                String backupDBPath = System.currentTimeMillis() + "_"+ Utils.getDBVersion() +"_smartcooler.db";
                File currentDB = new File(currentDBPath);
                backup = new File(sd, backupDBPath);
                    if (currentDB.exists()) {
                        FileChannel src = new FileInputStream(currentDB).getChannel();
                        FileChannel dst = new FileOutputStream(backup).getChannel();
                        // transferFrom copies src.size() bytes to position 0 of the destination
                        // channel in one call.
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                        MyBugfender.Log.d(TAG, "Database Store : "+ (backup==null ? "" : backup.getAbsolutePath()));
                        showAlertDialog(activity,"Database copied to => "+backup.getAbsolutePath(),"OK",false);
                    }
                }
        } catch (Exception e){
            MyBugfender.Log.e(TAG, e);
        }
        return backup;
    }


    /**
     * Compiled once and reused; matches a single ASCII capital letter.
     */
    private static Pattern properCaseRegex = Pattern.compile("([A-Z])");

    /**
     * Puts a space before every capital, including the first, so "ProperCase" gives " Proper Case"
     * with a leading space.
     */
    public static String properCaseToSentence(String value){
        Matcher m = properCaseRegex.matcher(value);
        return m.replaceAll(" $1");
    }

    /**
     * Two uppercase hex digits per byte with no separator. Formatter treats a negative byte as
     * unsigned, so {0x0A, (byte)0xFF} gives "0AFF". null gives an empty string.
     */
    public static final String bytesToHex(byte[] bytes) {
        try {
            StringBuilder ret = new StringBuilder();
            if (bytes != null) {
                for (byte b : bytes) {
                    ret.append(String.format("%02X", b));
                }
            }
            return ret.toString();
        } catch (Exception e) {
            MyBugfender.Log.e("byteArrayToHex", e);
            return "";
        }
    }


    /**
     * Removes the last extension, turns '-' and '.' in the rest into '_', lowercases the result
     * and adds the extension back when getExtension is true. Example: "FW-1.2.hex" gives
     * "fw_1_2.hex", or "fw_1_2" without the extension. A non-empty name with no '.' makes
     * substring throw, because lastIndexOf returns -1.
     */
    public static String GetModifiedHexFileName(String fileName, boolean getExtension) {
        if (fileName != null && fileName.length() != 0) {
            String recvFileName = fileName.substring(0, fileName.lastIndexOf('.'));
            if (getExtension) {
                String ext = fileName.substring(fileName.lastIndexOf('.'), (fileName.length()));
                return ((recvFileName.replace('-', '_').replace('.', '_')) + ext).toLowerCase();
            } else {
                return (recvFileName.replace('-', '_').replace('.', '_')).toLowerCase();
            }
        } else {
            return "";
        }
    }

    /**
     * Decodes the value as an IEEE 754 single: the fraction bits with the implicit leading 1,
     * times 2 to the power of the exponent minus 127, rounded to two places by decimalFormat.
     * Example 0x3FC00000: the fraction 0x400000 gives 1.5 and the exponent 127 gives 2^0, so the
     * result is 1.5. Bit 31 is not read, and 0 comes out as 0.0 after rounding.
     */
    public static double LongToIEEE754(long value) {
        Double tmpValue = (1d * ((value & ((1L << 23) - 1)) | (1L << 23)) / (1L << 23)) * Math.pow(2, ((value >> 23) & 0xFF) - 127);
        return Double.valueOf(decimalFormat.format(tmpValue));
    }

    /**
     * True if any of the three checks finds something. They run in order and stop at the first
     * hit, so the process in checkRootMethod3 is only started when both file-system checks come
     * back false.
     */
    public static boolean isDeviceRooted() {
        return checkRootMethod1() || checkRootMethod2() || checkRootMethod3();
    }

    /**
     * True when Build.TAGS contains "test-keys"; null tags count as false.
     */
    public static boolean checkRootMethod1() {
        String buildTags = android.os.Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * True when any of the listed su paths or the Superuser app exists; only existence is tested,
     * not permissions.
     */
    public static boolean checkRootMethod2() {
        File file;
        String[] paths = { "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su" };
        for (String path : paths) {
            file = new File(path);
            if (file.exists()) return true;
        }
        return false;
    }

    /**
     * Runs "which su" and returns true when it prints any line. A missing which binary or any
     * other failure is caught as Throwable and gives false. The finally block destroys the process
     * on every path.
     */
    public static boolean checkRootMethod3() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{ "/system/xbin/which", "su" });
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = in.readLine();
            if (line == null)
            {
                if (process != null)
                    process.destroy();
                return false;
            }
            if (process != null)
                process.destroy();
            return true;
        }
        catch (Throwable t)
        {
            return false;
        }
        finally {
            if (process != null)
                process.destroy();
        }
    }

    /**
     * Builds today's date with the given time in the defaultDateTimeFormat layout; a one-digit
     * month, day, hour or minute gets a leading zero. Hours above 12 are reduced by 12 and
     * amPicker is appended as given, so hour 14, minute 5 and "PM" give "MM/dd/yyyy 02:05:00 PM"
     * filled with today's date. Seconds are always 00, and the hour is not checked against the
     * marker.
     */
    public static String getCurrentDateWithCustomTIme(int hour, int minute, String amPicker) {
        String currentDate = "";
        Calendar c = Calendar.getInstance();
        String month = String.valueOf(c.get(Calendar.MONTH) + 1).length() == 1 ? "0" + String.valueOf(c.get(Calendar.MONTH) + 1) : String.valueOf(c.get(Calendar.MONTH) + 1);
        String year = String.valueOf(c.get(Calendar.YEAR));
        String day = String.valueOf(c.get(Calendar.DATE)).length() == 1 ? "0" + String.valueOf(c.get(Calendar.DATE)) : String.valueOf(c.get(Calendar.DATE));

        String hourText;
        if (hour > 12) {
            hour -= 12;
            String temp = String.valueOf(hour) + String.valueOf("");
            if (temp.length() == 1) {
                temp = "0" + temp;
            } else {
                temp = String.valueOf(hour);
            }
            hourText = temp;
        } else {
            String temp = String.valueOf(hour) + String.valueOf("");
            if (temp.length() == 1) {
                temp = "0" + String.valueOf(hour);
            } else {
                temp = String.valueOf(hour);
            }
            hourText = temp;
        }

        String min = String.valueOf(minute);

        if (min.length() == 1) {
            min = "0" + String.valueOf(minute);
        } else {
            min = String.valueOf(minute);
        }
        currentDate = month + "/" + day + "/" + year + " " + hourText + ":" + min + ":" + "00 " + amPicker;
        return currentDate;
    }

    /**
     * Reads only the digits, each taken as its value plus one, as base 11; all other characters
     * are skipped. Example "105": 2, then 2*11+1 = 23, then 23*11+6 = 259. Because digits are
     * shifted to 1..10, leading zeros are kept and decodeSerial restores them. Up to 18 digits fit
     * in a long; longer input can overflow.
     */
    public static long encodeSerial(String orignal) {
        long result = 0;
        for (int i= 0; i< orignal.length(); i++) {
            if (('0' <= orignal.charAt(i)) && (orignal.charAt(i) <= '9'))
                result = ((result * 11) + orignal.charAt(i) - '0' + 0x01);
        }
        return result;
    }

    /**
     * Inverse of encodeSerial: it takes base-11 remainders, maps 1..10 back to '0'..'9' and
     * reverses the string. Example 259: remainders 6, 1 and 2 give "501", which reverses to "105".
     * A remainder of 0, which encodeSerial never produces, maps to 'a', and 0 or a negative value
     * gives an empty string.
     */
    public static String decodeSerial(long value) {
        char[] arr= "a0123456789".toCharArray();
        String result = "";
        while( value > 0 ){
            int encodeStart = (int)(value % 11);
            result += arr[encodeStart];
            value = value / 11;
        }
        char[] chars = result.toCharArray();
        for (int i = 0; i < chars.length / 2; i++)
        {
            char tmp = chars[i];
            chars[i] = chars[chars.length - 1 - i];
            chars[chars.length - 1 - i] = tmp;
        }
        return new String(chars);
    }


    /**
     * True only when the active network reports that it is connected; a null NetworkInfo or any
     * exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Returns a prefix chosen by device type id followed by the serial from getMacToSerial. An
     * empty MAC gives "0", and an unknown type id gives "0" followed by the serial.
     */
    public static String getImberaSollatekNameFromMac(String macAddress, int deviceTypeID) {
        String OfflineID = "0";
        try {
            if (!TextUtils.isEmpty(macAddress)) {
                StringBuilder OfflineName = new StringBuilder();
                String Serial = Utils.getMacToSerial(macAddress);
                switch (deviceTypeID) {
                    case 1:
                        OfflineName.append("EMD-CD0111");
                        break;
                    case 2:
                        OfflineName.append("EMD-CD0211");
                        break;
                    case 6:
                        OfflineName.append("EMD-CD0214");
                        break;
                    case 7:
                        OfflineName.append("EMD-CD0213");
                        break;
                    case 5:
                        OfflineName.append("FFA-CD0211");
                        break;
                    case 8:
                        OfflineName.append("FFG-CD0221");
                        break;
                    case 9:
                        OfflineName.append("FBU-UG0211");
                        break;
                    case 11:
                        OfflineName.append("JEA-CD0211");
                        break;
                    case 45:
                        OfflineName.append("SBG-TR1011");
                        break;
                    default:
                        // unknown device types get a "0" prefix
                        OfflineName.append("0");
                        break;
                }
                OfflineName.append(Serial);
                OfflineID = OfflineName.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return OfflineID;
    }

    /**
     * Turns a MAC, with or without colons, into a decimal serial. A MAC starting with the
     * configured prefix is converted by subtracting that prefix's base and adding a serial offset.
     * Any other MAC has a different base subtracted and is left-padded with zeros to 8 digits.
     * Empty input or a parse failure gives "0".
     */
    public static String getMacToSerial(String MAC) {
        String Serial = "0";
        try {
            if (!TextUtils.isEmpty(MAC)) {
                if (MAC.startsWith(SmartDeviceConfig.MAC_48_E6_95_PREFIX_WITHOUT_COLON) || MAC.startsWith(SmartDeviceConfig.MAC_48_E6_95_PREFIX)) {
                    Serial = String.valueOf((Long.parseLong(MAC.replace(":", ""), 16) - SmartDeviceConfig.MAC_48_E6_95_SERIAL_INTO_DECIMAL) + SmartDeviceConfig.MAC_48_E6_95_SERIAL);//1138575 + 80155179483136
                } else {
                    String temp = String.valueOf(Long.parseLong(MAC.replace(":", ""), 16) - SmartDeviceConfig.MAC_1C_CA_E3_DECIMAL);
                    StringBuilder tempSerial = new StringBuilder();
                    for (int miniZero = 0; miniZero < (8 - temp.length()); miniZero++) {
                        tempSerial.append("0");
                    }
                    tempSerial.append(temp);
                    Serial = tempSerial.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Serial;
    }

    public static String getSerialToMac(Long serial) {
        // Serials above the offset are treated as coming from the prefixed range and are shifted
        // back into it; all others use the other base. The hex result has no colons, is lowercase
        // and has no leading zeros; getMacFormat(String) adds the colons.
        if (serial > SmartDeviceConfig.MAC_48_E6_95_SERIAL) {//1138575 + 80155179483136   48E695000000
            return Long.toHexString(serial - SmartDeviceConfig.MAC_48_E6_95_SERIAL + SmartDeviceConfig.MAC_48_E6_95_SERIAL_INTO_DECIMAL);
        }
        return Long.toHexString(serial + SmartDeviceConfig.MAC_1C_CA_E3_DECIMAL);
    }

    /**
     * Inserts ':' after every two characters. The loop bound grows with each insert because the
     * builder gets longer. For "AABBCC": insert at 2 (2 < 6), then at 5 (5 < 7), then stop at 8 (8
     * < 8 fails), giving "AA:BB:CC". Input is expected to be an even number of hex digits with no
     * separators.
     */
    public static String getMacFormat(String macAddress) {
        StringBuilder strBuilder = new StringBuilder(macAddress);
        for (int insertPosition = 2; insertPosition < macAddress.length() + insertPosition / 3; insertPosition += 3) {
            strBuilder.insert(insertPosition, ':');
        }
        return strBuilder.toString();
    }

    /**
     * Lowercase pairs separated by ':', so {0x0A, (byte)0xFF} gives "0a:ff"; null gives an empty
     * string. The builder starts at capacity 18, but any length of input works.
     */
    public static String getMacFormat(byte[] bytes) {
        final StringBuilder result = new StringBuilder(18);
        if (bytes != null) {
            for (byte b : bytes) {
                if (result.length() > 0) {
                    result.append(':');
                }
                result.append(String.format("%02x", b));
            }
        }
        return result.toString();
    }

    /**
     * Resolution order: a non-empty defaultPassword from the caller wins. Otherwise the password
     * comes from the whitelist row for macAddress, then the unassigned row, then the built-in
     * PWD_DEFAULT. On an exception it returns whatever the lookup found so far, which may be null.
     */
    public static final synchronized String getBLEPassword(Context context, String macAddress, String defaultPassword) {
        String BLPassword = null;
        try {
            List<SqLiteWhiteListDeviceModel> sqLiteWhiteListDeviceModelList =
                    new SqLiteWhiteListDeviceModel()
                            .load(context.getApplicationContext(), "MacAddress = ?", new String[]{macAddress});
            if (sqLiteWhiteListDeviceModelList != null
                    && sqLiteWhiteListDeviceModelList.size() > 0) {
                SqLiteWhiteListDeviceModel sqLiteWhiteListDeviceModel = sqLiteWhiteListDeviceModelList.get(0);
                if (sqLiteWhiteListDeviceModel != null) {
                    BLPassword = sqLiteWhiteListDeviceModel.getDefaultPassword();
                    if(!TextUtils.isEmpty(BLPassword)){
                        MyBugfender.Log.d(TAG, "MacAddress : " + macAddress + " WhiteListDevice DefaultPassword I Have");
                    }
                }
            }
            if (TextUtils.isEmpty(BLPassword)) {
                List<SqLiteUnassignedDeviceModel> sqLiteUnassignedDeviceModelList = new SqLiteUnassignedDeviceModel()
                        .load(context.getApplicationContext(), "MacAddress = ?", new String[]{macAddress});
                if (sqLiteUnassignedDeviceModelList != null && sqLiteUnassignedDeviceModelList.size() > 0) {
                    SqLiteUnassignedDeviceModel unassignedDeviceModel = sqLiteUnassignedDeviceModelList.get(0);
                    if (unassignedDeviceModel != null) {
                        BLPassword = unassignedDeviceModel.getDefaultPassword();
                        if(!TextUtils.isEmpty(BLPassword)){
                            MyBugfender.Log.d(TAG, "MacAddress : " + macAddress + " UnassignedDevice DefaultPassword I Have");
                        }
                    }
                }
            }
            // A password supplied by the caller is returned unchanged, even when the database
            // holds a different one.
            if (TextUtils.isEmpty(defaultPassword)) {
                if (TextUtils.isEmpty(BLPassword)) {
                    defaultPassword =  DefaultPassword.PWD_DEFAULT.getPassword();
                    MyBugfender.Log.d(TAG, "MacAddress : " + macAddress + " DefaultPassword used");
                } else {
                    defaultPassword = BLPassword;
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            return BLPassword;
        }
        return defaultPassword;
    }

    /**
     * passwordID 0 to 4 selects password groups 1 to 5 from the whitelist row, falling back to the
     * unassigned row when that gives nothing. Any other ID, a missing row or an exception leaves
     * the result null; unlike getBLEPassword, no built-in default is applied.
     */
    public static final synchronized String getMultiBLEPassword(Context context, String macAddress, int passwordID) {
        String BLPassword = null;
        try {
            List<SqLiteWhiteListDeviceModel> sqLiteWhiteListDeviceModelList =
                    new SqLiteWhiteListDeviceModel()
                            .load(context.getApplicationContext(), "MacAddress = ?", new String[]{macAddress});
            if (sqLiteWhiteListDeviceModelList != null
                    && sqLiteWhiteListDeviceModelList.size() > 0) {
                SqLiteWhiteListDeviceModel sqLiteWhiteListDeviceModel = sqLiteWhiteListDeviceModelList.get(0);
                if (sqLiteWhiteListDeviceModel != null) {
                    switch (passwordID) {
                        case 0:
                            BLPassword = sqLiteWhiteListDeviceModel.getPasswordGroup1();
                            break;
                        case 1:
                            BLPassword = sqLiteWhiteListDeviceModel.getPasswordGroup2();
                            break;
                        case 2:
                            BLPassword = sqLiteWhiteListDeviceModel.getPasswordGroup3();
                            break;
                        case 3:
                            BLPassword = sqLiteWhiteListDeviceModel.getPasswordGroup4();
                            break;
                        case 4:
                            BLPassword = sqLiteWhiteListDeviceModel.getPasswordGroup5();
                    }
                    if(!TextUtils.isEmpty(BLPassword)){
                        MyBugfender.Log.d(TAG, "MacAddress : " + macAddress + " WhiteListDevice MultiPassword I Have and PasswordIndex : " + passwordID);
                    }
                }
            }
            if(TextUtils.isEmpty(BLPassword)) {
                List<SqLiteUnassignedDeviceModel> sqLiteUnassignedDeviceModelList = new SqLiteUnassignedDeviceModel()
                        .load(context.getApplicationContext(), "MacAddress = ?", new String[]{macAddress});
                if (sqLiteUnassignedDeviceModelList != null && sqLiteUnassignedDeviceModelList.size() > 0) {
                    SqLiteUnassignedDeviceModel sqLiteUnassignedDeviceModel = sqLiteUnassignedDeviceModelList.get(0);
                    if (sqLiteUnassignedDeviceModel != null) {
                        switch (passwordID) {
                            case 0:
                                BLPassword = sqLiteUnassignedDeviceModel.getPasswordGroup1();
                                break;
                            case 1:
                                BLPassword = sqLiteUnassignedDeviceModel.getPasswordGroup2();
                                break;
                            case 2:
                                BLPassword = sqLiteUnassignedDeviceModel.getPasswordGroup3();
                                break;
                            case 3:
                                BLPassword = sqLiteUnassignedDeviceModel.getPasswordGroup4();
                                break;
                            case 4:
                                BLPassword = sqLiteUnassignedDeviceModel.getPasswordGroup5();
                        }
                        if(!TextUtils.isEmpty(BLPassword)){
                            MyBugfender.Log.d(TAG, "MacAddress : " + macAddress + " UnassignedDevice MultiPassword I Have and PasswordIndex : " + passwordID);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return BLPassword;
    }

    /**
     * The identifier is matched against both SerialNumber and MacAddress, so either may be passed.
     * Returns "0" when no row matches or a query fails; for a matching row it returns the stored
     * value, which may itself be null.
     */
    public static final synchronized String getWhitelistLastRecordEventTime(Context context, String SerialNumber) {
        String lastRecordEventTime = "0";
        try {
            List<SqLiteWhiteListDeviceModel> sqLiteWhiteListDeviceModelList =
                    new SqLiteWhiteListDeviceModel()
                            .load(context.getApplicationContext(), "SerialNumber = ? OR MacAddress = ?",
                                    new String[]{SerialNumber, SerialNumber});
            if (sqLiteWhiteListDeviceModelList != null && sqLiteWhiteListDeviceModelList.size() > 0) {
                SqLiteWhiteListDeviceModel sqLiteWhiteListDeviceModel = sqLiteWhiteListDeviceModelList.get(0);
                if (sqLiteWhiteListDeviceModel != null) {
                    lastRecordEventTime = sqLiteWhiteListDeviceModel.getLastRecordEventTime();
                }
            } else {
                lastRecordEventTime = "0";
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            lastRecordEventTime = "0";
        }
        return lastRecordEventTime;
    }

    /**
     * Updates the first matching whitelist row and saves it. Returns false when no row matches or
     * when loading or saving throws.
     */
    public static final synchronized boolean setWhitelistLastRecordEventTime(Context context, String SerialNumber, String RecordEventTime) {
        boolean isSynced = false;
        try {
            List<SqLiteWhiteListDeviceModel> sqLiteWhiteListDeviceModelList =
                    new SqLiteWhiteListDeviceModel()
                            .load(context.getApplicationContext(), "SerialNumber = ? OR MacAddress = ?",
                                    new String[]{SerialNumber, SerialNumber});
            if (sqLiteWhiteListDeviceModelList != null && sqLiteWhiteListDeviceModelList.size() > 0) {
                SqLiteWhiteListDeviceModel sqLiteWhiteListDeviceModel = sqLiteWhiteListDeviceModelList.get(0);
                if (sqLiteWhiteListDeviceModel != null) {
                    sqLiteWhiteListDeviceModel.setLastRecordEventTime(RecordEventTime);
                    sqLiteWhiteListDeviceModel.save(context);
                    isSynced = true;
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            isSynced = false;
        }
        return isSynced;
    }

    /**
     * Maps device error codes 1 to 5 to PasswordError messages and logs the text under the
     * caller's tag; any other code produces, logs and returns an empty string.
     */
    public static final String ShowPasswordFailedAction(String tag, int nchErr) {
        String error = "";
        switch (nchErr) {
            case 1:
                error = PasswordError.INVALID_PASSWORD.getErrorMessage();
                break;
            case 2:
                error = PasswordError.INVALID_LEVEL.getErrorMessage();
                break;
            case 3:
                error = PasswordError.AUTHORIZATION_FAIL.getErrorMessage();
                break;
            case 4:
                error = PasswordError.INVALID_COMMAND.getErrorMessage();
                break;
            case 5:
                error = PasswordError.INVALID_COMMAND_SQN_NUM.getErrorMessage();
                break;
        }
        MyBugfender.Log.i(tag, error);
        return error;
    }

    /**
     * Returns the Wi-Fi MAC as uppercase colon-separated hex: the cached value when there is a
     * usable one, otherwise the address read from the wlan0 interface, which is then cached. The
     * placeholder Android reports when it hides the real MAC is treated as absent. If wlan0 has no
     * hardware address the result is an empty string and nothing is cached; if wlan0 is missing or
     * an error occurs, a hard-coded fallback string is returned.
     */
    public static final String getWIFIMacAddress(Context context) {
        try {
            String wifiMac = SPreferences.getWifiMacAddress(context);
            if (!TextUtils.isEmpty(wifiMac) && !wifiMac.equalsIgnoreCase("02:00:00:00:00:00")) {
                return wifiMac;
            }

            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only wlan0 is examined, and the loop returns as soon as it reaches it.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // & 0xFF makes the byte unsigned, and a single digit gets a leading '0', so
                    // 0x0A becomes "0a" before the result is upper-cased.
                    String hex = Integer.toHexString(b & 0xFF);
                    if (hex.length() == 1)
                        hex = '0' + hex;
                    res1.append(hex + ":");
                }

                // Removes the trailing ':' left by the loop.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }

                wifiMac = res1.toString().toUpperCase();
                SPreferences.setWifiMacAddress(context, wifiMac);
                return wifiMac;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "24:DA:9B:7F:3D:17";
    }

    /**
     * Battery percentage taken from the sticky ACTION_BATTERY_CHANGED broadcast, read by
     * registering a null receiver. A missing level or scale gives 50.
     */
    public static byte getBatteryLevel(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if (level == -1 || scale == -1) {
            return 50;
        }
        // Float division keeps the fraction before scaling: level 1 of scale 3 gives 33, not 0,
        // and level 45 of scale 100 gives 45.
        return (byte) ((((float) level / (float) scale)) * 100.0f);
    }

    /**
     * Uses the one-argument URLEncoder.encode, which encodes with the platform default charset and
     * turns spaces into '+'.
     */
    public static final String getURLEncode(String valToEncode) {
        String tempURLendcode = URLEncoder.encode(valToEncode);
        return TextUtils.isEmpty(tempURLendcode) ? "" : tempURLendcode;
    }


    /**
     * True when the MAC is in the whitelist table. Otherwise, or when no MAC is given, it checks
     * the assigned table by CoolerId alone, or by CoolerId or MAC when a MAC is given. Any
     * exception gives false.
     */
    public static final synchronized boolean isAssociated(Context context, String CoolerId, String macAddress) {
        boolean isAssociated = false;
        try {
            List<SqLiteWhiteListDeviceModel> sqLiteWhiteListDeviceModelList = null;
            if (!TextUtils.isEmpty(macAddress)) {
                sqLiteWhiteListDeviceModelList =
                        new SqLiteWhiteListDeviceModel()
                                .load(context.getApplicationContext(), "MacAddress = ?", new String[]{macAddress});
                if (sqLiteWhiteListDeviceModelList != null &&
                        sqLiteWhiteListDeviceModelList.size() > 0) {
                    isAssociated = true;
                } else {
                    isAssociated = false;
                }
            }

            if (!isAssociated) {
                List<SqLiteAssignedDeviceModel> sqLiteAssignedDeviceModelList = null;
                if (TextUtils.isEmpty(macAddress)) {
                    sqLiteAssignedDeviceModelList = new SqLiteAssignedDeviceModel()
                            .load(context.getApplicationContext(), " CoolerId = ?", new String[]{CoolerId});
                } else {
                    sqLiteAssignedDeviceModelList =
                            new SqLiteAssignedDeviceModel()
                                    .load(context.getApplicationContext(), " CoolerId = ? OR MacAddress = ?",
                                            new String[]{CoolerId, macAddress});

                }
                if (sqLiteAssignedDeviceModelList != null && sqLiteAssignedDeviceModelList.size() > 0) {
                    isAssociated = true;
                } else {
                    isAssociated = false;
                }
            }

        } catch (Exception e) {
            isAssociated = false;
            MyBugfender.Log.e(TAG, e);
        }

        return isAssociated;
    }

    /**
     * Checks only the whitelist table, by MAC; an empty MAC or any exception gives false.
     */
    public static synchronized boolean isAssociatedFFMBPara(Context context, String macAddress) {
        boolean isAssociated = false;
        try {
            if (!TextUtils.isEmpty(macAddress)) {
                List<SqLiteWhiteListDeviceModel> sqLiteWhiteListDeviceModelList =
                        new SqLiteWhiteListDeviceModel()
                                .load(context.getApplicationContext(), "MacAddress = ?", new String[]{macAddress});
                if (sqLiteWhiteListDeviceModelList != null
                        && sqLiteWhiteListDeviceModelList.size() > 0) {
                    isAssociated = true;
                }
            }
        } catch (Exception e) {
            isAssociated = false;
            MyBugfender.Log.e(TAG, e);
        }
        return isAssociated;
    }

    /**
     * True when the unassigned table has a row for macAddress; any failure gives false.
     */
    public static final synchronized boolean isDeviceAvailableForAssociation(Context context, String macAddress) {
        boolean isDeviceAvailable = false;
        try {
            List<SqLiteUnassignedDeviceModel> sqLiteUnassignedDeviceModelList = new SqLiteUnassignedDeviceModel()
                    .load(context.getApplicationContext(), "MacAddress = ?", new String[]{macAddress});
            if (sqLiteUnassignedDeviceModelList != null && sqLiteUnassignedDeviceModelList.size() > 0) {
                isDeviceAvailable = true;
            }
        } catch (Exception e) {
            isDeviceAvailable = false;
            MyBugfender.Log.e(TAG, e);
        }
        return isDeviceAvailable;
    }

    /**
     * Reads the device type id from the unassigned table first and then from the whitelist. Each
     * lookup has its own try, so a failure in the first still lets the second run. Returns 0 when
     * neither table has the MAC.
     */
    public static final synchronized int getSmartDeviceTypeIdFromUnassignedDeviceList(Context context, String macAddress) {
        int smartDeviceTypeId = 0;
        try {
            List<SqLiteUnassignedDeviceModel> sqLiteUnassignedDeviceModelList = new SqLiteUnassignedDeviceModel()
                    .load(context.getApplicationContext(), "MacAddress = ?", new String[]{macAddress});
            if (sqLiteUnassignedDeviceModelList != null && sqLiteUnassignedDeviceModelList.size() > 0) {
                MyBugfender.Log.d(TAG, "getSmartDeviceTypeIdFromUnassignedDeviceList sqLiteUnassignedDeviceModelList => " );
                // An unassigned match returns immediately, so its type id takes precedence over
                // the whitelist's.
                return sqLiteUnassignedDeviceModelList.get(0).getSmartDeviceTypeId();
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

        try {
            List<SqLiteWhiteListDeviceModel> sqLiteWhiteListDeviceModelList = new SqLiteWhiteListDeviceModel()
                    .load(context.getApplicationContext(), "MacAddress = ?", new String[]{macAddress});
            if (sqLiteWhiteListDeviceModelList != null && sqLiteWhiteListDeviceModelList.size() > 0) {
                smartDeviceTypeId = sqLiteWhiteListDeviceModelList.get(0).getSmartDeviceTypeId();
                MyBugfender.Log.d(TAG, "getSmartDeviceTypeIdFromUnassignedDeviceList sqLiteWhiteListDeviceModelList => ");
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return smartDeviceTypeId;
    }


    /**
     * True only when primary external storage reports MEDIA_MOUNTED; a read-only mount gives
     * false.
     */
    public static final synchronized boolean MemoryCardCheck() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
    /**
     * Compares fully qualified class names of running services. On newer Android versions
     * getRunningServices returns only the caller's own services, so only this app's services can
     * be found.
     */
    public static final boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Creates or overwrites the file at path with fileData in the platform default charset and
     * returns true on success; any exception is logged and gives false.
     */
    public static final synchronized boolean WriteString(String path, String fileData) {
        boolean isFileStoredSuccessfully = false;
        try {
            File file = new File(path);
            FileOutputStream fOut = new FileOutputStream(file);
            OutputStreamWriter myOutWriter =
                    new OutputStreamWriter(fOut);
            myOutWriter.write(fileData);
            myOutWriter.flush();
            myOutWriter.close();
            fOut.close();
            isFileStoredSuccessfully = true;
            MyBugfender.Log.d(TAG, "File Store Sucessfully.");

        } catch (Exception e) {
            isFileStoredSuccessfully = false;
            MyBugfender.Log.e(TAG, e);
        }
        return isFileStoredSuccessfully;
    }
    /**
     * Posts to the view so the keyboard is hidden on the UI thread after work already queued
     * there; a null view is ignored. The class lock covers only the posting, not the hide itself.
     */
    public static final synchronized void hideSoftKeyboard(final View caller) {
        try {
            if (caller != null) {
                caller.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm =
                                (InputMethodManager) caller.getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(caller.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 only for USB or AC power; any other plugged value, including 0 for unplugged and
     * the -1 default, gives 0.
     */
    public static byte isChargerConnected(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        // How are we charging?
        int chargePlug = status;
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
        return (byte) (usbCharge || acCharge ? 1 : 0);
    }


    /**
     * Big-endian, ByteBuffer's default order: 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] getIntBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    /**
     * Formats a version as major.minor with a two-digit minor, so (2, 5) gives "2.05" and (2, 15)
     * gives "2.15". A minor of 0 gives "2.0", not "2.00", which parses to the same float. A minor
     * of 100 or more is printed in full. The result feeds the float version checks further down.
     */
    public static final String getDeviceFirmware(int majorRevision, int minorRevision) {
        String FMVersion = "0.0";
        try {
            StringBuilder firmware = new StringBuilder();
            firmware.append(majorRevision);
            firmware.append(".");
            StringBuilder temp = new StringBuilder();
            if (minorRevision < 10) {
                temp.append(minorRevision == 0 ? "0" : ("0" + minorRevision));
            } else {
                temp.append(String.valueOf(minorRevision));
            }
            firmware.append(temp.toString());
            FMVersion = firmware.toString();
            MyBugfender.Log.d(TAG, "getDeviceFirmware : FMVersion " + FMVersion);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return FMVersion;
    }

    //endregion

    //region Label Smart Device Variables And Class
    public static SmartDevice lastConnectedSmartDevice = null;

    /**
     * Process-wide response buffers, counters and flags; because they are static, each holds the
     * state of only one exchange at a time.
     */
    public static String shApnResponseString = "";
    public static int shApnPacketResponseIndex = 0;

    public static int apnResponseCount = 0;
    public static boolean smartHubListResponse = false;
    public static boolean smartHubPingListDataResponse = false;

    public static int scanRecordAdvTypePosition = 52;
    public static int CoolerRecordIndex = 0;
    public static String CoolerSerial = "";

    public static String image_capture_enable2_time1_txt = "";
    public static String image_capture_enable2_time2_txt = "";
    public static String image_capture_enable2_time3_txt = "";

    /**
     * Shared progress dialog handle; null until a caller stores one.
     */
    public static ProgressDialog progressDialog = null;

    public static TextView SmartDeviceSerialView = null;
    public static TextView SmartDeviceMacView = null;
    public static TextView SmartDeviceModelView = null;

    public static List<TextView>  views =  new ArrayList<>();

    public static SmartDevice smartDeviceForDashboardActivity = null;

    //endregion

    private static synchronized void showAlertDialog(final Activity activity, final String msg, final String buttonTitle, final boolean isFinishActivity) {
        // Posts the dialog to the UI thread and checks isFinishing again inside the runnable,
        // because the activity may finish between posting and running. When isFinishActivity is
        // true, Back cannot dismiss the dialog and its button also finishes the activity; touching
        // outside never dismisses it. A null buttonTitle shows "OK".
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ((activity != null) && (!activity.isFinishing())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(("" + msg) + "");
                            if (isFinishActivity) {
                                builder.setCancelable(false);
                            } else {
                                builder.setCancelable(true);
                            }
                            builder.setPositiveButton(buttonTitle == null ? "OK" : buttonTitle, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        if (isFinishActivity && activity != null && !activity.isFinishing()) {
                                            activity.finish();
                                        }
                                    } catch (Exception e) {
                                        MyBugfender.Log.e(TAG, e);
                                    }
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            if (isFinishActivity) {
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setCancelable(false);
                            } else {
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setCancelable(true);
                            }
                            alertDialog.show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Parses the version with Float.parseFloat, so a null or non-numeric string throws. The first
     * two listed types need at least 2.23, the next three qualify at any version, and every other
     * type gives false.
     */
    public static boolean isSupportedFirmwareEnvironmentEventInterval(SmartDeviceType selectedSmartDeviceType, String tempFirmwareVersion){
        float firmware = Float.parseFloat(tempFirmwareVersion);
        boolean isSupported = false;
        if(selectedSmartDeviceType == SmartDeviceType.SollatekFFMB || selectedSmartDeviceType == SmartDeviceType.SollatekFFM2BB){
            isSupported = firmware >= SOLLATEK_DEVICES_FFA_FIRMWARE_VERSION;
        }else if(selectedSmartDeviceType == SmartDeviceType.SollatekGBR3 ||
                selectedSmartDeviceType == SmartDeviceType.SollatekFFX ||
                selectedSmartDeviceType == SmartDeviceType.ImberaCMD){
            isSupported = true;
        }
        return isSupported;
    }

    /**
     * Seeds the EMD parameter table from the EmdParameters array in the EmdParameters.json asset,
     * inserting only addresses that are not already present, so repeated calls add nothing new.
     * Missing keys default to 0 and an empty string through optInt and optString. A malformed file
     * stops at the first JSONException, and rows saved before it stay.
     */
    public static synchronized void getEMDParameterList(Context context) {
        try {
            String jsonString = getTextFromAssets(context, "EmdParameters.json");
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray jsonArray = jsonObject.getJSONArray("EmdParameters");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject eachRecord = jsonArray.getJSONObject(i);
                    // The address doubles as the row id, so this count is the duplicate check.
                    long count = new SqLiteEMDParameterModel().count(context, "Id = " + eachRecord.optInt("address"));
                    if (count == 0) {
                        SqLiteEMDParameterModel sqLiteEMDParameterModel = new SqLiteEMDParameterModel();
                        sqLiteEMDParameterModel.setId(eachRecord.optInt("address"));
                        sqLiteEMDParameterModel.setParameterName(eachRecord.optString("name"));
                        sqLiteEMDParameterModel.setParameterByte(eachRecord.optInt("byte"));
                        sqLiteEMDParameterModel.setParameterMinValue(eachRecord.optInt("min"));
                        sqLiteEMDParameterModel.setParameterMaxValue(eachRecord.optInt("max"));
                        sqLiteEMDParameterModel.setParameterUnit(eachRecord.optString("unit"));
                        sqLiteEMDParameterModel.setParameterDataType(eachRecord.optString("dataType"));
                        sqLiteEMDParameterModel.save(context);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the FFA parameter catalogue in code and saves every entry, numbering ids from 1 in
     * list order. Each entry holds name, key, unit, min, max, group, value and filter as strings,
     * with an empty string where none applies. No existing rows are checked before saving, so
     * adding an entry in the middle of the list shifts the id of every entry after it.
     */
    public static synchronized void getFFAParameterList(Context context) {
        Log.e(TAG, "getFFAParameterList: inserting started!");
        List<HashMap<String, String>> FFAParaList = new ArrayList<>();
        FFAParaList.add(getFFAParameterHashMap("Regulation Temperature Probe Select", "tPS",
                "",
                "1",
                "4",
                "Probe Selection",
                "",
                "6, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Defrost Temperature Probe Select", "dPS",
                "",
                "1",
                "4",
                "Probe Selection",
                "",
                "6, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Condenser Temperature Probe Select", "cPS",
                "",
                "1",
                "4",
                "Probe Selection",
                "",
                "6, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Ambient Temperature Probe Select", "aPS",
                "",
                "1",
                "4",
                "Probe Selection",
                "",
                "6, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Normal Mode Cut-in Value - Day Mode (°C)", "dnI",
                "Deg C",
                "-40",
                "40",
                "Temperature Control",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Normal Mode Cut-out Value - Day Mode (°C)", "dnO",
                "Deg C",
                "-40",
                "40",
                "Temperature Control",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Eco Mode Cut-in Value - Day Mode (°C)", "dEI",
                "Deg C",
                "-40",
                "40",
                "Temperature Control",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Eco Mode Cut-out Value - Day Mode (°C)", "dEO",
                "Deg C",
                "-40",
                "40",
                "Temperature Control",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("SuperFrost Mode Cut-in Value - Day Mode (°C)", "dSI",
                "Deg C",
                "-40",
                "40",
                "Temperature Control",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("SuperFrost Mode Cut-out Value - Day Mode (°C)", "dSO",
                "Deg C",
                "-40",
                "40",
                "Temperature Control",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("SuperFrost Mode Cut-out Value - Night Mode (°C)", "nSO",
                "Deg C",
                "-40",
                "40",
                "Temperature Control",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Normal Mode Cut-in Value - Night Mode (°C)", "nnI",
                "Deg C",
                "-40",
                "40",
                "Temperature Control",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Normal Mode Cut-out Value - Night Mode (°C)", "nnO",
                "Deg C",
                "-40",
                "40",
                "Temperature Control",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Eco Mode Cut-in Value - Night Mode (°C)", "nEI",
                "Deg C",
                "-40",
                "40",
                "Temperature Control",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Eco Mode Cut-out Value - Night Mode (°C)", "nEO",
                "Deg C",
                "-40",
                "40",
                "Temperature Control",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("SuperFrost Mode Cut-in Value - Night Mode (°C)", "nSI",
                "Deg C",
                "-40",
                "40",
                "Temperature Control",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Temperature blind time (Seconds)", "tbt",
                "Seconds",
                "0",
                "255",
                "Temperature Control",
                "",
                ""));
        FFAParaList.add(getFFAParameterHashMap("Defrost Operation Type", "dtP",
                "",
                "0",
                "2",
                "Defrost Control",
                "",
                "4, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Defrost Start Timer Type", "dF1",
                "",
                "0",
                "2",
                "Defrost Control",
                "",
                "5, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Threshold for Enabling Defrost Function (°C)", "dF2",
                "Deg C",
                "-40",
                "40",
                "Defrost Control",
                "",
                "1, 2, 3, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Defrost Start Interval (Hours)", "dF3",
                "Hours",
                "1",
                "255",
                "Defrost Control",
                "",
                "6, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Defrost Duration (Minutes)", "dF4",
                "Minutes",
                "1",
                "255",
                "Defrost Control",
                "",
                "6, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Defrost Start Temperature (°C)", "dF5",
                "Deg C",
                "-40",
                "40",
                "Defrost Control",
                "",
                "1, 2, 3, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Defrost End Temperature (°C)", "dF6",
                "Deg C",
                "-40",
                "40",
                "Defrost Control",
                "",
                "1, 2, 3, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Minimum Defrost Duration (Minutes)", "dF7",
                "Minutes",
                "1",
                "255",
                "Defrost Control",
                "",
                "6, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Minimum Duration Between Consecutive Defrost Cycle (Hours)", "dF8",
                "Hours",
                "1",
                "255",
                "Defrost Control",
                "",
                "6, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Temperature Display Value During Defrost", "dF9",
                "",
                "0",
                "2",
                "Defrost Control",
                "",
                "7, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Enable Defrost During Initial Pull-down", "dPd",
                "",
                "0",
                "1",
                "Defrost Control",
                "",
                "8, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Defrost Start Interval During Pull-down (Hours)", "dPt",
                "Hours",
                "1",
                "255",
                "Defrost Control",
                "",
                "6, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Defrost Duration During Pull-down (Minutes)", "dPE",
                "Minutes",
                "1",
                "255",
                "Defrost Control",
                "",
                "6, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Enable Voltage Protection", "UPt",
                "",
                "60",
                "300",
                "Voltage Protection",
                "",
                "8, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("High Voltage Disconnect (Volt RMS)", "UHo",
                "Volt RMS",
                "60",
                "300",
                "Voltage Protection",
                "",
                "1, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("High Voltage Reconnect (Volt RMS)", "UHi",
                "Volt RMS",
                "60",
                "300",
                "Voltage Protection",
                "",
                "1, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Low Voltage Disconnect (Volt RMS)", "ULo",
                "Volt RMS",
                "60",
                "300",
                "Voltage Protection",
                "",
                "1, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Low Voltage Reconnect (Volt RMS)", "ULi",
                "Volt RMS",
                "60",
                "300",
                "Voltage Protection",
                "",
                "1, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Over Voltage Blind Time (Seconds)", "Hbt",
                "Seconds",
                "0",
                "25",
                "Voltage Protection",
                "",
                "1, 14, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Low Voltage Blind Time (Seconds)", "Lbt",
                "Seconds",
                "0",
                "25",
                "Voltage Protection",
                "",
                "1, 14, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Intelligent Compressor Protection Delay with Memory (Seconds)", "Itd",
                "Seconds",
                "0",
                "300",
                "Delays Timers",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("First Plug-in Delay (Seconds)", "Cd0",
                "Seconds",
                "0",
                "255",
                "Delays Timers",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Minimum Compressor OFF Time (Minutes)", "Cd3",
                "Minutes",
                "0",
                "255",
                "Delays Timers",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Minimum Compressor ON Time (Minutes)", "Cd4",
                "Minutes",
                "0",
                "255",
                "Delays Timers",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("In-between Loads Activation Delay (Seconds)", "LAd",
                "Minutes",
                "0",
                "255",
                "Delays Timers",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Compressor Continuous ON Duration No Temperature Drop to Force Defrost (Hours)", "Cd5",
                "Hours",
                "1",
                "10",
                "Delays Timers",
                "",
                "6, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Compressor Continuous ON Duration No Temperature Drop to Initiate Refrigeration Fault (Hours)", "Cd6",
                "Hours",
                "1",
                "10",
                "Delays Timers",
                "",
                "6, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Faulty Regulation Temperature Probe Compressor ON Duty - Day Mode (Minutes)", "dCO",
                "Minutes",
                "0",
                "255",
                "Delays Timers",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Faulty Regulation Temperature Probe Compressor OFF Duty - Day Mode (Minutes)", "dCF",
                "Minutes",
                "0",
                "255",
                "Delays Timers",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Faulty Regulation Temperature Probe Compressor ON Duty - Night Mode (Minutes)", "nCO",
                "Minutes",
                "0",
                "255",
                "Delays Timers",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Faulty Regulation Temperature Probe Compressor OFF Duty - Night Mode (Minutes)", "nCF",
                "Minutes",
                "0",
                "255",
                "Delays Timers",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Condenser Temperature High Threshold (°C)", "OH",
                "Deg C",
                "-40",
                "90",
                "Condenser Control",
                "",
                "1, 2, 3, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Condenser Temperature High Differential (°C)", "Ohd",
                "Deg C",
                "1",
                "255",
                "Condenser Control",
                "",
                "1, 2, 3, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Condenser Temperature Low Threshold (°C)", "SC",
                "Deg C",
                "-40",
                "90",
                "Condenser Control",
                "",
                "1, 2, 3, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Condenser Temperature Low Differential (°C)", "SCd",
                "Deg C",
                "1",
                "255",
                "Condenser Control",
                "",
                "1, 2, 3, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Enable Light Regulation by Logic", "L0",
                "",
                "0",
                "1",
                "Lights Control",
                "",
                "8, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Lights to Switch ON Delay (Night to Day Mode Switch) (Minutes)", "L1",
                "Minutes",
                "0",
                "255",
                "Lights Control",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Lights to Switch OFF Delay (Day to Night Mode Switch) (Minutes)", "L2",
                "Minutes",
                "0",
                "255",
                "Lights Control",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Enable Lights Switch", "L3",
                "",
                "0",
                "1",
                "Lights Control",
                "",
                "8, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Door Open Alarm Delay (Minutes)", "d1",
                "Minutes",
                "0",
                "255",
                "Door S/W",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Door Switch Malfunction Delay Delta (Minutes)", "d2",
                "Minutes",
                "0",
                "255",
                "Door S/W",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Door Close Duration Compressor ON (Seconds)", "d3",
                "Seconds",
                "0",
                "255",
                "Door S/W",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Door Open Duration Fan OFF (Seconds)", "d4",
                "Seconds",
                "0",
                "255",
                "Door S/W",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Door Close Duration Fan ON (Seconds)", "d5",
                "Seconds",
                "0",
                "255",
                "Door S/W",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Erase Door Operation Matrix", "CdC",
                "Seconds",
                "0",
                "1",
                "Learning Algorithm",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Learning Algorithm Door Open Duration Threshold (Seconds)", "dOt",
                "Seconds",
                "1",
                "255",
                "Learning Algorithm",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Enable Power ON/OFF Button", "POF",
                "",
                "0",
                "1",
                "Power On/Off",
                "",
                "8, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Enable Cooler Shut-down", "SdE",
                "",
                "0",
                "1",
                "Power On/Off",
                "",
                "8, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Initial Pull-down Initial Temperature (°C)", "Pdt",
                "Deg C",
                "-40",
                "40",
                "Pull Down",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Duration to Activate Initial Pull-down Cut-out (Hours)", "Pt1",
                "Hours",
                "0",
                "255",
                "Pull Down",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Initial Pull-down Cut-out Value (°C)", "PdO",
                "Deg C",
                "-40",
                "40",
                "Pull Down",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Enable Evaporator Fan Cycling with Compressor", "Fd0",
                "",
                "0",
                "1",
                "Evaporator Fan",
                "",
                "8, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Evaporator Fan ON duty Compressor OFF - Day Mode (Minutes)", "Fd1",
                "Minutes",
                "0",
                "255",
                "Evaporator Fan",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Evaporator Fan OFF duty Compressor OFF - Day Mode (Minutes)", "Fd2",
                "Minutes",
                "0",
                "255",
                "Evaporator Fan",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Evaporator Fan ON duty Compressor OFF - Night Mode (Minutes)", "Fn1",
                "Minutes",
                "0",
                "255",
                "Evaporator Fan",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Evaporator Fan OFF duty Compressor OFF - Night Mode (Minutes)", "Fn2",
                "Minutes",
                "0",
                "255",
                "Evaporator Fan",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Enable Evaporator Fan Management During Normal Mode", "FC1",
                "",
                "0",
                "1",
                "Evaporator Fan",
                "",
                "8, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Enable Evaporator Fan Management During ECO Mode", "FC2",
                "",
                "0",
                "1",
                "Evaporator Fan",
                "",
                "8, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Enable Evaporator Fan Management During SuperFrost Mode", "FC3",
                "",
                "0",
                "1",
                "Evaporator Fan",
                "",
                "8, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Evaporator Fan to Switch OFF Door Open", "Fd",
                "",
                "0",
                "1",
                "Evaporator Fan",
                "",
                "8, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Evaporator Fan Duty Cycle Override Temperature (°C)", "FH",
                "Deg C",
                "0",
                "90",
                "Evaporator Fan",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Evaporator Fan Duty Cycle Override Temperature Differential (°C)", "FHd",
                "Deg C",
                "0",
                "25",
                "Evaporator Fan",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Evaporator Fan Minimum Stop Duration (Seconds)", "FSt",
                "Seconds",
                "0",
                "255",
                "Evaporator Fan",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Enable Winter (Heater Control) Mode", "Ht",
                "",
                "0",
                "1",
                "Winter Mode",
                "",
                "8, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Heater Activation Temperature Threshold (°C)", "HAt",
                "Deg C",
                "-40",
                "40",
                "Winter Mode",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Heater Activation Delay (Minutes)", "HAd",
                "Minutes",
                "0",
                "255",
                "Winter Mode",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Heater Activation Temperature Differential (°C)", "HdF",
                "Deg C",
                "0",
                "25",
                "Winter Mode",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Nominal Ambient Condition Temperature (°C)", "An",
                "Deg C",
                "0",
                "90",
                "Ambient Temperature",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Enable Ambient Interaction", "AnA",
                "",
                "0",
                "1",
                "Ambient Temperature",
                "",
                "8, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Ambient Change Threshold Level#1 (°C)", "An1",
                "Deg C",
                "0",
                "10",
                "Ambient Temperature",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Ambient Change Threshold Level#2 (°C)", "An2",
                "Deg C",
                "0",
                "10",
                "Ambient Temperature",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Regulation Temperature Limit Change upon Change Threshold Level#1 (°C)", "AS1",
                "Deg C",
                "-5",
                "5",
                "Ambient Temperature",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Regulation Temperature Limit Change upon Change Threshold Level#1 & 2 (°C)", "AS2",
                "Deg C",
                "-5",
                "5",
                "Ambient Temperature",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Lower Ambient Temperature Safety Limit (°C)", "ALL",
                "Deg C",
                "-50",
                "0",
                "Ambient Temperature",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("Upper Ambient Temperature Safety Limit (°C)", "ALU",
                "Deg C",
                "0",
                "80",
                "Ambient Temperature",
                "",
                "1, 2, 22, 23"));
        FFAParaList.add(getFFAParameterHashMap("FFT Starting Torque (% of The Mains Voltage)", "tSt",
                "%",
                "50",
                "100",
                "Long Life Saving",
                "",
                "20, 24"));
        FFAParaList.add(getFFAParameterHashMap("FFT Full Voltage Duration (100% Duty Cycle) (Seconds)", "tFd",
                "Seconds",
                "5",
                "60",
                "Long Life Saving",
                "",
                "20, 24"));
        FFAParaList.add(getFFAParameterHashMap("FFT Soft Start Duration (Seconds)", "SSd",
                "Seconds",
                "0",
                "2",
                "Long Life Saving",
                "",
                "28, 20, 24"));
        FFAParaList.add(getFFAParameterHashMap("FFT Target Output Voltage(Volt RMS)", "ttU",
                "Volt RMS",
                "200",
                "250",
                "Long Life Saving",
                "",
                "1, 20, 24"));
        FFAParaList.add(getFFAParameterHashMap("Controller's Serial Number (for controller's manufacturer traceability)", "sn",
                "",
                "",
                "",
                "Identification",
                "",
                ""));
        FFAParaList.add(getFFAParameterHashMap("Cooler's Serial Number (for cooler's manufacturer traceability)", "FrdgSn",
                "",
                "",
                "",
                "Identification",
                "",
                ""));
        FFAParaList.add(getFFAParameterHashMap("Customer's Asset Serial Number (for the customer traceability)", "CustSn",
                "",
                "",
                "",
                "Identification",
                "",
                ""));
        FFAParaList.add(getFFAParameterHashMap("Controller Firmware Version", "FwVer",
                "",
                "",
                "",
                "Identification",
                "",
                ""));
        FFAParaList.add(getFFAParameterHashMap("Hardware Version", "HwVer",
                "",
                "",
                "",
                "Identification",
                "",
                ""));
        FFAParaList.add(getFFAParameterHashMap("Duration to Trigger Movement Event (MM:SS)", "mEt",
                "MM:SS",
                "0",
                "3600",
                "Movement Durations",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Duration to Trigger No-Movement Event (MM:SS)", "nEt",
                "MM:SS",
                "0",
                "3600",
                "Movement Durations",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Settings Data Duration - Mains Powered (HH:MM)", "mSd",
                "HH:MM",
                "0",
                "10080",
                "Movement Durations",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Settings Data Duration - Battery Powered (HH:MM)", "bSd",
                "HH:MM",
                "0",
                "10080",
                "Movement Durations",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("General Data Duration - Mains Powered (HH:MM)", "mGd",
                "HH:MM",
                "0",
                "10080",
                "Movement Durations",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("General Data Duration - Battery Powered Under Movement (HH:MM)", "bmGd",
                "HH:MM",
                "0",
                "10080",
                "Movement Durations",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("General Data Duration - Battery Powered Under No-Movement (HH:MM)", "bnGd",
                "HH:MM",
                "0",
                "10080",
                "Movement Durations",
                "",
                "22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Enable Stabiliser", "SEn",
                "",
                "0",
                "1",
                "Stabilizer",
                "",
                "8, 22, 24"));
        FFAParaList.add(getFFAParameterHashMap("Enable Stabiliser Extended Range", "SEr",
                "",
                "0",
                "1",
                "Stabilizer",
                "",
                "8, 22, 24"));
        // Ids follow list position, so the first entry gets 1.
        int id = 0;
        for (HashMap<String, String> parameterList : FFAParaList) {
            id++;
            SqLiteFFAParameterModel sqLiteFFAParameterModel = new SqLiteFFAParameterModel();
            sqLiteFFAParameterModel.setId(id);
            sqLiteFFAParameterModel.setName(parameterList.get("name"));
            sqLiteFFAParameterModel.setKey(parameterList.get("key"));
            sqLiteFFAParameterModel.setUnit(parameterList.get("unit"));
            sqLiteFFAParameterModel.setMin(parameterList.get("min"));
            sqLiteFFAParameterModel.setMax(parameterList.get("max"));
            sqLiteFFAParameterModel.setGroup(parameterList.get("group"));
            sqLiteFFAParameterModel.setValue(parameterList.get("value"));
            sqLiteFFAParameterModel.setFilter(parameterList.get("filter"));
            sqLiteFFAParameterModel.save(context);
        }
        Log.e(TAG, "getFFAParameterList: inserting done!");
    }

    /**
     * Packs one parameter into a map under fixed keys, which the save loop in getFFAParameterList
     * reads back by the same names.
     */
    private static HashMap<String, String> getFFAParameterHashMap(String name, String key, String unit, String min, String max, String group, String value, String filter) {
        HashMap<String, String> FFAParameterHashMap = new HashMap<>();
        FFAParameterHashMap.put("name", name);
        FFAParameterHashMap.put("key", key);
        FFAParameterHashMap.put("unit", unit);
        FFAParameterHashMap.put("min", min);
        FFAParameterHashMap.put("max", max);
        FFAParameterHashMap.put("group", group);
        FFAParameterHashMap.put("value", value);
        FFAParameterHashMap.put("filter", filter);
        return FFAParameterHashMap;
    }
    /**
     * Parses "key=value&key=value" into key/value models in first-seen order. A key seen twice
     * keeps its first position but takes the later value, because put on an existing LinkedHashMap
     * key keeps insertion order. A pair without exactly one '=' gets an empty value, as with "a="
     * or "a=b=c"; "tPS=1&dnI=4" gives two models. data must not be null.
     */
    public static List<SollatekKeyValueModel> parseFFAParameterData(String data) {
        List<SollatekKeyValueModel> sqLiteFFAParameterModelList = new ArrayList<>();
        List<String> attributesCollection = new ArrayList<>();
        String[] attributes = data.split("&");
        if (attributes.length > 0) {
            Collections.addAll(attributesCollection, attributes);
            if (attributesCollection.size() > 0) {
                Map<String, String> myFFADataMap = new LinkedHashMap<>();
                for (String str : attributesCollection) {
                    String[] keyData = str.split("=");
                    if (keyData.length == 2) {
                        myFFADataMap.put(keyData[0], keyData[1]);
                    } else {
                        myFFADataMap.put(keyData[0], "");
                    }
                }
                if (myFFADataMap.size() > 0) {
                    Set<Map.Entry<String, String>> enries = myFFADataMap.entrySet();
                    if (enries.size() > 0) {
                        for (Map.Entry e : enries) {
                            String key = e.getKey().toString();
                            String value = e.getValue().toString();
                            SollatekKeyValueModel sqLiteFFAParameterModel = new SollatekKeyValueModel();
                            sqLiteFFAParameterModel.setKey(key);
                            sqLiteFFAParameterModel.setValue(value);
                            MyBugfender.Log.d("SollatekKeyValueModel", "getData: key --> value " + key +" --> "+ value);
                            sqLiteFFAParameterModelList.add(sqLiteFFAParameterModel);
                        }
                    }
                }

            }
        }
        return sqLiteFFAParameterModelList;
    }

    /**
     * Whole hours, not capped at 24, then the leftover minutes; remaining seconds are dropped.
     * Example 3725 s: 1 hour and 62 % 60 = 2 minutes give "01:02".
     */
    public static String getHourAndMinuteFromSecond(int seconds){
        long ms = seconds * 1000;
        int hours = (int)(ms / (1000*60*60));
        int minutes = (int)(ms / (1000*60)) % 60;
        return String.format(Locale.ENGLISH,"%02d:%02d",hours, minutes);
    }

    /**
     * Minutes within the hour and the remaining seconds; whole hours are dropped. Example 3725 s
     * gives "02:05".
     */
    public static String getMinuteFromSecond(int seconds){
        long ms = seconds * 1000;
        int minutes = (int)(ms / (1000*60)) % 60;
        long second = (int)(ms / (1000)) % 60;
        return String.format(Locale.ENGLISH,"%02d:%02d",minutes, second);
    }

    /**
     * Returns the parsed int, or 0 after logging when parsing fails, so a genuine 0 and bad input
     * look the same to the caller.
     */
    public static int isNaN(String str){
        try {
            return Integer.parseInt(str);
        } catch (Exception e){
            MyBugfender.Log.e(TAG, e);
        }
        return 0;
    }

    /**
     * Sorts entries by FCRValueModel id, ascending when order is true and descending otherwise.
     * The sort is stable, so equal ids keep their map order. The entries are then copied into a
     * LinkedHashMap, so iteration follows the sorted order. The declared return type is HashMap;
     * copying the result into a plain HashMap would lose that order.
     */
    public static HashMap<String,FCRValueModel> sortByComparator(Map<String, FCRValueModel> unsortMap,final boolean order) {

        List<Map.Entry<String, FCRValueModel>> list = new LinkedList<>(unsortMap.entrySet());

        // Sorting the list based on value ids
        Collections.sort(list, new Comparator<Map.Entry<String, FCRValueModel>>(){
            @Override
            public int compare(Map.Entry<String, FCRValueModel> o1,
                               Map.Entry<String, FCRValueModel> o2)
            {
                if (order)
                {
                    return Integer.valueOf(o1.getValue().getId()).compareTo(Integer.valueOf(o2.getValue().getId()));
                }
                else
                {
                    return Integer.valueOf(o2.getValue().getId()).compareTo(Integer.valueOf(o1.getValue().getId()));

                }
            }
        });

        // Maintaining insertion order with the help of LinkedHashMap
        HashMap<String,FCRValueModel> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<String, FCRValueModel> entry : list)
        {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    /**
     * True only for the listed types whose firmware meets that type's threshold; a null or
     * unlisted type gives false. Some thresholds differ from isPowerSavingModeFramesSupported:
     * SmartTag3G needs 1.39 here but 1.38 there.
     */
    public static boolean isPowerSavingAdvtIntervalSupported(SmartDeviceType selectedSmartDeviceType, float fwVersion){
        boolean isPowerSavingAdvtIntervalSupported = false;
        if(selectedSmartDeviceType != null){
            if (selectedSmartDeviceType == SmartDeviceType.SmartTag3G){
                return fwVersion >= POWER_SAVING_SMART_TAG_3G_FW_VERSION;
            } else if (selectedSmartDeviceType == SmartDeviceType.SmartTag4G){
                return fwVersion >= POWER_SAVING_SMART_TAG_4G_FW_VERSION;
            } else if (selectedSmartDeviceType == SmartDeviceType.SmartVisionV6R2){
                return fwVersion >= POWER_SAVING_SMART_VISION_V6R2_FW_VERSION;
            } else if (selectedSmartDeviceType == SmartDeviceType.SmartVisionV7R1){
                return fwVersion >= POWER_SAVING_SMART_VISION_V7R1_FW_VERSION;
            } else if (selectedSmartDeviceType == SmartDeviceType.SmartTag4GV2){
            return fwVersion >= POWER_SAVING_SMART_TAG_4G_v2_FW_VERSION;
        } else if (selectedSmartDeviceType == SmartDeviceType.SmartTagM4G){
            return fwVersion >= POWER_SAVING_SMART_TAG_M_FW_VERSION;
        } else if (selectedSmartDeviceType == SmartDeviceType.SmartTagL4G){
            return fwVersion >= POWER_SAVING_SMART_TAG_L_FW_VERSION;
        } else if (selectedSmartDeviceType == SmartDeviceType.SmartTagL24G){
            return fwVersion >= POWER_SAVING_SMART_TAG_L2_FW_VERSION;
        } else if (selectedSmartDeviceType == SmartDeviceType.SmartTagSwire){
            return fwVersion >= POWER_SAVING_SMART_TAG_SWIRE_FW_VERSION;
        }
        }
        return isPowerSavingAdvtIntervalSupported;
    }

    /**
     * Uses the same type list as isPowerSavingAdvtIntervalSupported, but SmartTag4G,
     * SmartVisionV7R1 and SmartTag4GV2 qualify at any firmware, and SmartTag3G needs only 1.38.
     */
    public static boolean isPowerSavingModeFramesSupported(SmartDeviceType selectedSmartDeviceType, float fwVersion){
        boolean isPowerSavingModeFramesSupported = false;
        if(selectedSmartDeviceType != null){
            if (selectedSmartDeviceType == SmartDeviceType.SmartTag3G){
                return fwVersion >= POWER_SAVING_SMART_TAG_FW_VERSION;
            } else if (selectedSmartDeviceType == SmartDeviceType.SmartTag4G){
                return true;
            } else if (selectedSmartDeviceType == SmartDeviceType.SmartVisionV6R2){
                return fwVersion >= POWER_SAVING_SMART_VISION_V6R2_FW_VERSION;
            } else if (selectedSmartDeviceType == SmartDeviceType.SmartVisionV7R1){
                return true;
            } else if (selectedSmartDeviceType == SmartDeviceType.SmartTag4GV2){
                return true;
            } else if (selectedSmartDeviceType == SmartDeviceType.SmartTagM4G){
                return fwVersion >= POWER_SAVING_SMART_TAG_M_FW_VERSION;
            } else if (selectedSmartDeviceType == SmartDeviceType.SmartTagL4G){
                return fwVersion >= POWER_SAVING_SMART_TAG_L_FW_VERSION;
            } else if (selectedSmartDeviceType == SmartDeviceType.SmartTagL24G){
                return fwVersion >= POWER_SAVING_SMART_TAG_L2_FW_VERSION;
            } else if (selectedSmartDeviceType == SmartDeviceType.SmartTagSwire){
                return fwVersion >= POWER_SAVING_SMART_TAG_SWIRE_FW_VERSION;
            }
        }
        return isPowerSavingModeFramesSupported;
    }

    /**
     * Logs the request parameters as one JSON object, except for the login endpoint, whose
     * parameters are never logged; nothing is logged when url is empty. A later pair with the same
     * name overwrites the earlier one in the JSON.
     */
    public static void printNameValuePair(String url, List<NameValuePair> nameValuePairs) {
        try {
            JSONObject jsonObject = new JSONObject();
            if(nameValuePairs != null){
                for (NameValuePair nameValuePair : nameValuePairs) {
                    jsonObject.put(nameValuePair.getName(), nameValuePair.getValue());
                }
            }
            if(!TextUtils.isEmpty(jsonObject.toString())){
                if(!TextUtils.isEmpty(url)){
                    if(url.contains(LOGIN_API)){
                        MyBugfender.Log.d(TAG, "Login Request Parameters Not Show For Security");
                    } else {
                        MyBugfender.Log.d(TAG, "Request Parameters : " + jsonObject.toString());
                    }
                }
            }
        }catch (Exception e){
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * True on API level 23 (Android 6.0) and above.
     */
    public static boolean isMarshmallowAndOnwardOS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Only two device types can qualify. The first uses a strict comparison, so firmware exactly
     * 2.25 is not enough; the second accepts 2.03 itself.
     */
    public static boolean isChangeLogSupported(SmartDeviceType selectedSmartDeviceType, float fwVersion){
        boolean isChangeLogSupported = false;
        if(selectedSmartDeviceType == SmartDeviceType.SollatekFFMB){
            isChangeLogSupported = fwVersion > OPERATION_RELAY_CHANGE_LOG_FIRMWARE_VERSION_FFMB;
        } else if(selectedSmartDeviceType == SmartDeviceType.SollatekGBR3){
            isChangeLogSupported = fwVersion >= OPERATION_RELAY_CHANGE_LOG_FIRMWARE_VERSION_GBR3;
        }
        return isChangeLogSupported;
    }

    /**
     * True when the type has the same serial number prefix as NewStockSensor, ignoring case; a
     * null type throws.
     */
    public static boolean isMultipleBoxWidthSupported(SmartDeviceType smartDeviceType){
        return smartDeviceType.getSerialNumberPrefix().equalsIgnoreCase(SmartDeviceType.NewStockSensor.getSerialNumberPrefix());
    }

    /**
     * Four types need a minimum firmware, the types in the final list qualify at any version, and
     * all others give false. The branches are tried in order, so a type that appears both in an
     * earlier version branch and in the final list is decided by its version branch.
     */
    public static boolean isLastEventIndexModifySupported(SmartDeviceType selectedSmartDeviceType, float fwVersion){
        boolean isLastEventIndexModifySupported = false;
        if(selectedSmartDeviceType == SmartDeviceType.SmartTag3G) {
            isLastEventIndexModifySupported = fwVersion >= LAST_EVENT_INDEX_MODIFY_SUPPORT_SMART_TAG_3G;
        } else if(selectedSmartDeviceType == SmartDeviceType.SmartVisionV6R2) {
                isLastEventIndexModifySupported = fwVersion >= LAST_EVENT_INDEX_MODIFY_SUPPORT_SMART_VISION_V6R2;
        } else if(selectedSmartDeviceType == SmartDeviceType.SollatekFFMB) {
            isLastEventIndexModifySupported = fwVersion >= LAST_EVENT_INDEX_MODIFY_SUPPORT_FFMB;
        } else if(selectedSmartDeviceType == SmartDeviceType.SollatekGBR4) {
            isLastEventIndexModifySupported = fwVersion >= LAST_EVENT_INDEX_MODIFY_SUPPORT_GBR4;
        } else if(selectedSmartDeviceType == SmartDeviceType.SmartTag4G ||
                selectedSmartDeviceType == SmartDeviceType.SmartTag4GV2 ||
                selectedSmartDeviceType == SmartDeviceType.SmartTagL4G ||
                selectedSmartDeviceType == SmartDeviceType.SmartTagL24G ||
                selectedSmartDeviceType == SmartDeviceType.SmartTagM4G ||
                selectedSmartDeviceType == SmartDeviceType.SmartTagSwire ||
                selectedSmartDeviceType == SmartDeviceType.SmartVisionV7R1 ||
                selectedSmartDeviceType == SmartDeviceType.SollatekGBR4 ||
                selectedSmartDeviceType == SmartDeviceType.SollatekGBR1){
            isLastEventIndexModifySupported = true;
        }
        return isLastEventIndexModifySupported;
    }


    /**
     * CRC-16 with initial value 0xFFFF and the reflected polynomial 0xA001, processing each byte
     * least significant bit first; these are the CRC-16/MODBUS parameters. The result stays within
     * 16 bits, and an empty array gives 0xFFFF. The caller decides the byte order used to send it.
     */
    public static int getCRC(byte[] bytes) {
        int crc = 0xFFFF;          // initial value
        int polynomial = 0xA001;   // poly value reversed 0xA001
        for (int index = 0; index < bytes.length; index++) {
            byte b = bytes[index];
            // b & 0xFF stops a negative byte from sign-extending into the upper bits of crc.
            crc = (crc ^ (b & 0xFF));
            for (int i = 0; i < 8; i++) {
                boolean bit = ((crc & 0x01) != 0);
                // Each of the eight steps shifts out the low bit and XORs in the polynomial when
                // that bit was 1.
                crc = crc >> 1;
                if (bit) {
                    crc = crc ^ polynomial;
                }
            }
        }
        return crc;
    }

    /**
     * Writes the array's JSON text to smartDeviceTypeConfigList.txt in the external storage root,
     * replacing earlier content, and reports the outcome in a Toast. A Toast needs a thread with a
     * Looper, so call this from the UI thread.
     */
    public static void saveTextFile(Context context, JSONArray jsonArray){
        try {
            File myExternalFile= new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/smartDeviceTypeConfigList.txt");
            myExternalFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(myExternalFile);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.append(jsonArray.toString());
            osw.close();
            fos.close();
            Toast.makeText(context, "Done writing SD 'smartDeviceTypeConfigList.txt'", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Records in preferences that a new login is required when the response status is 401, then
     * returns the same model unchanged; a null context or model skips the check.
     */
    public static HttpModel getHttpModel(Context context, HttpModel model){
        if(context != null && model != null && model.getStatusCode() == 401){
            SPreferences.setIsUnauthorizedLoginRequired(context, true);
        }
        return model;
    }

    /**
     * Counts set bits, so 0xA5 gives 4. The mask is shifted as an unsigned value through & 0xFF,
     * so it steps 0x80, 0x40 and on down to 0x01; shifting the negative byte directly would keep
     * its sign bits set.
     */
    public static int countBits(byte b) {
        byte mask = (byte) 0x80;
        int count = 0;
        for (int i = 0; i < 8; i++) {
            if ((b & mask) != 0) {
                count++;
            }
            mask = (byte) ((mask & 0xFF) >>> 1);
        }
        return count;
    }

    public static String getConnectionStringForNotification() {
        return "Endpoint=sb://push-hub-ns.example/;SharedAccessKeyName=DefaultFullSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY";
    }

    public static String getNotificationHub() {
        return "YOUR_NOTIFICATION_HUB_NAME";
    }

    /**
     * Database version string that copyDBToLocal puts into backup file names.
     */
    public static String getDBVersion() {
        return "45";
    }

    /**
     * Maps codes 0x00 to 0x1E to display symbols: 0 to 9 give their own digit and the higher codes
     * give letters or words; any other code gives an empty string.
     */
    public static String getModelDeployedVal(int value) {
        String decodedValue = "";
        switch (value) {
            case 0x00:
                decodedValue = "0";
                break;
            case 0x01:
                decodedValue = "1";
                break;
            case 0x02:
                decodedValue = "2";
                break;
            case 0x03:
                decodedValue = "3";
                break;
            case 0x04:
                decodedValue = "4";
                break;
            case 0x05:
                decodedValue = "5";
                break;
            case 0x06:
                decodedValue = "6";
                break;
            case 0x07:
                decodedValue = "7";
                break;
            case 0x08:
                decodedValue = "8";
                break;
            case 0x09:
                decodedValue = "9";
                break;
            case 0x0A:
                decodedValue = "P";
                break;
            case 0x0B:
                decodedValue = "U";
                break;
            case 0x0C:
                decodedValue = "C";
                break;
            case 0x0D:
                decodedValue = "H";
                break;
            case 0x0E:
                decodedValue = "F";
                break;
            case 0x0F:
                decodedValue = "d";
                break;
            case 0x10:
                decodedValue = "n";
                break;
            case 0x11:
                decodedValue = "A";
                break;
            case 0x12:
                decodedValue = "Indent";
                break;
            case 0x13:
                decodedValue = "OFF";
                break;
            case 0x14:
                decodedValue = "b";
                break;
            case 0x15:
                decodedValue = "c";
                break;
            case 0x16:
                decodedValue = "t";
                break;
            case 0x17:
                decodedValue = "r";
                break;
            case 0x18:
                decodedValue = "E";
                break;
            case 0x19:
                decodedValue = "L";
                break;
            case 0x1A:
                decodedValue = "or";
                break;
            case 0x1B:
                decodedValue = "G";
                break;
            case 0x1C:
                decodedValue = "J";
                break;
            case 0x1D:
                decodedValue = "q";
                break;
            case 0x1E:
                decodedValue = "AND";
                break;
        }
        return decodedValue;
    }

}
