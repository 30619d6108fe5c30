// A stand-in for the JNI ffmpeg library Jni.FFmpegCmd, which no registry here serves: it hands the
// same arguments to Debian's ffmpeg program (the leading "ffmpeg" names the program) on a
// background thread and calls the listener back with success (exit code 0) or failure.
package Jni;

import android.util.Log;

import ffmpeg.ExecCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

public class FFmpegCmd {
    public static void exec(final String[] cmds, long duration, final ExecCallback listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    ProcessBuilder builder = new ProcessBuilder(Arrays.asList(cmds));
                    builder.redirectErrorStream(true);
                    builder.redirectInput(new File("/dev/null"));
                    Process process = builder.start();
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    InputStream in = process.getInputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        output.write(buffer, 0, n);
                    }
                    ok = process.waitFor() == 0;
                    if (!ok) {
                        Log.e("FFmpegCmd", output.toString());
                    }
                } catch (Exception e) {
                    Log.e("FFmpegCmd", "ffmpeg did not run", e);
                }
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }, "FFmpegCmd").start();
    }
}
