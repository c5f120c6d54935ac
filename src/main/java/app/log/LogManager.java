/*
 * Writes log entries as one JSON object per line into timestamped files under a temp subdirectory
 * of the app's external files directory, and uploads those files to an HTTPS endpoint on the
 * configured host. init must set the static context, serial, peer id and host before getInstance,
 * because without a context both opening files and scanning return early. The constructor, the
 * timer task and stopTimerAndUpload each call uploadTempLogs, which reads every temp file and
 * posts it gzip-compressed. A response with code 0 deletes that file and sets needNewFile, so the
 * next write opens a fresh file; writes and scans lock on the class object.
 */
package app.log;

import android.content.Context;
import android.util.Log;

import com.velmeren.utils.AsyncHttpURLConnection;
import com.velmeren.utils.DispatchQueue;
import com.velmeren.utils.GZIP;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogManager implements LogWriter{
    public static String peerId ;
    public static String serial ;
    public static String host ;
    public static LogManager instance ;
    /**
     * Stream for the file most recently created by openLogFile; it is replaced, after closing the
     * old one, only when a new file is created.
     */
    public OutputStreamWriter writer = null;
    public static volatile Context appContext;
    public LogFileNamer nameFormat = null;
    public File currentFile = null;
    /**
     * Gate for openLogFile: a file is created only while this is true, it turns false on creation,
     * and it turns true again after each scan and each successful upload.
     */
    public boolean needNewFile = true;
    /**
     * Static, so one timer is shared by all instances; startTimer and stopTimerAndUpload use null
     * to mean not running.
     */
    public static Timer flushTimer ;

    public static void init(Context context, String peerId, String serial, String host) {
        appContext = context;
        LogManager.peerId = peerId;
        LogManager.serial = serial;
        LogManager.host = host;
    }

    /**
     * Lazily builds the single instance under the class lock; since the constructor starts an
     * upload scan, calling this before init makes that scan return at once.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance =new LogManager();
                }
            }
        }
        return instance;
    }

    public LogManager(){
        uploadTempLogs();
    }

    public void uploadTempLogs() {
        synchronized (LogManager.class) {
            if (appContext == null) {
                return;
            }
            try {
                File logDir = appContext.getExternalFilesDir(null);
                if (logDir == null) {
                    return;
                }
                File dir = new File(logDir.getAbsolutePath() + "/tklogstemp");
                dir.mkdirs();
                // listFiles gives null when the path is not a readable directory, and the scan
                // then stops.
                File files[] = dir.listFiles();
                if (files == null) {
                    Log.e("error", "空目录");
                    return;
                }
                // The next write starts a new file, so files read here receive no more lines
                needNewFile = true;
                for (int i = 0; i < files.length; i++) {
                    if (files[i].exists()) {
                        JSONArray array = new JSONArray();
                        ArrayList<Object> list = new ArrayList<>();
                        // Lines that are not valid JSON are skipped, so a partly written last line
                        // does not block the rest of the file.
                        FileInputStream fis = new FileInputStream(files[i]);
                        InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
                        BufferedReader br = new BufferedReader(isr);
                        String readStr = "";
                        // Lines are collected in reverse order, newest first
                        while ((readStr = br.readLine()) != null) {
                            try {
                                list.add(0, new JSONObject(readStr));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        for (int j = 0; j < list.size(); j++) {
                            array.put(list.get(j));
                        }
                        br.close();
                        isr.close();
                        // Upload is asynchronous; the file stays on disk until the server answers
                        // with code 0, so a failed upload is retried on the next scan.
                        uploadLogs(array, files[i].getAbsolutePath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the path is an existing regular file and the delete succeeded; each
     * outcome is logged.
     */
    public final boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            } else {
                Log.e("--Method--", "删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            Log.e("--Method--", "删除单个文件失败" + filePath + "不存在！");
            return false;
        }
    }

	/**
	 * Cancelling and nulling the shared timer lets a later startTimer create a new one; a final
	 * scan then sends whatever was written.
	 */
	public void stopTimerAndUpload() {
		if (flushTimer != null) {
			flushTimer.cancel();
			flushTimer = null;
		}
        uploadTempLogs ();
	}
    @Override
    public void write(int level, String tag , String log, String file, int line ) {
        synchronized (LogManager.class) {
            // Called on every write, but a new file is made only when needNewFile is set;
            // otherwise the existing writer keeps receiving lines.
            openLogFile();
            JSONObject logData = new JSONObject();
            try {
                logData.put("serial", serial);
                logData.put("peerid", peerId);
                // Formats the current time in GMT and parses it back to epoch milliseconds for the
                // same instant; if parsing fails, ts stays 0.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                String times = sdf.format(new Date());
                long ts = 0;
                try {
                    Date date = sdf.parse(times);
                    ts = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                logData.put("ts", ts);
                logData.put("level", level);
                logData.put("log", log);
                logData.put("file", file);
                logData.put("line", line);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Uses the singleton's writer; if no file was ever opened it is null, the
                // exception is caught and the entry is not stored.
                LogManager.getInstance().writer.write(logData.toString() + "\n");
                LogManager.getInstance().writer.flush();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Does nothing if a timer already exists; otherwise the first scan runs after 3000 ms and then
     * every 180000 ms on the timer's own thread.
     */
    public void startTimer() {
        if (flushTimer == null) {
            flushTimer = new Timer();
            flushTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                      uploadTempLogs ();
                }
            }, 3000, 3 * 60 * 1000);
        }
    }

    public final boolean openLogFile() {
        if (appContext == null) {
            return false;
        }
        nameFormat = LogFileNamer.getInstance("yyyy-MM-dd-H-mm-ss", Locale.US);
        File logDir = appContext.getExternalFilesDir(null);
        if (logDir == null) {
            return false;
        }
        File dir = new File(logDir.getAbsolutePath() + "/tklogstemp");
        dir.mkdirs();
        // Name is serial%peerId_time_tempLog.txt with one-second resolution, so two calls in the
        // same second map to the same file and the exists check blocks recreating it.
        currentFile = new File(dir,serial+ "%" + peerId+"_" +nameFormat.format(System.currentTimeMillis())+"_"+"tempLog.txt");
        if (currentFile != null && !currentFile.exists() && needNewFile) {
             String path = currentFile.getAbsolutePath();
             needNewFile = false;
            try {
                currentFile.createNewFile();
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                FileOutputStream fos = new FileOutputStream(currentFile);
                writer = new OutputStreamWriter(fos);
                DispatchQueue queue = new DispatchQueue ("logQueue");
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
       // False also covers the normal case where no new file was needed and the current writer
       // stays in use.
       return false;
    }


    /**
     * Only regular files are removed; a directory at the path is left untouched.
     */
    public final void deleteLogFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            Log.e("--Method--", "删除文件失败" + filePath + "不存在！");
            return;
        } else {
            if (file.isFile()) {
                deleteFile(filePath);
                return;
            }
        }
    }

    /**
     * Setting needNewFile makes the next write open a new file, so lines are not written into a
     * file that was just removed.
     */
    public void removeUploaded(String filePath) {
        deleteLogFile(filePath);
        needNewFile = true;
    }

    public void uploadLogs(JSONArray logs, final String path) {
        String url = "https://" + host + ":" + 443 + "/ClientAPI/" + "androidlog";
        // Entries are joined with newlines and no trailing separator; an empty array gives empty
        // content.
        StringBuffer sb = new StringBuffer ();
        String content = "";
        try {
            for (int i = 0; i < logs.length(); i++) {
                if (sb.length() != 0) {
                    sb.append("\n");
                }
                sb.append(logs.get(i).toString());
            }
            content = sb.toString();
        }catch (JSONException e) {
                e.printStackTrace();
        }
        byte [] body = null;
        try {
            // If compression throws, body stays null and the request is still sent.
            body = GZIP.compress(content);
        }catch (Exception e) {
            e.printStackTrace();
        }
        AsyncHttpURLConnection conn = new AsyncHttpURLConnection("POST", url, null, new AsyncHttpURLConnection.AsyncHttpEvents() {
            @Override
            public void onHttpComplete(String response) {
                Log.d("uploader",response);
                try  {
                    JSONObject json = new JSONObject(response);
                   if( json.has("code")) {
                       int code  = 0;
                       code = json.optInt("code");
                       if(code ==0) {
                           removeUploaded(path);
                       }
                   }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpError(String errorMessage) {
                // Errors are only logged, so the file remains and is uploaded again on a later
                // scan.
                Log.d("uploader",errorMessage);
            }
        });
        conn.setData(body);
        conn.send();
    }


}
