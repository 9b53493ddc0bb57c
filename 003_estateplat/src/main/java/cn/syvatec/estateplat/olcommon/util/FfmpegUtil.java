package cn.syvatec.estateplat.olcommon.util;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class FfmpegUtil implements Serializable {

    /**
     * A face check's video made smaller for its check: the input re-encoded by the program ffmpeg (on the PATH) into
     * output + ext (H.264, 640 wide); false when ffmpeg is missing or fails.
     */
    public static boolean process(String input, String output, String ext) {
        ProcessBuilder builder = new ProcessBuilder("ffmpeg", "-y", "-i", input, "-vf", "scale=640:-2", "-c:v", "libx264",
                "-preset", "veryfast", "-an", output + ext).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD);
        try {
            Process process = builder.start();
            if (!process.waitFor(5, TimeUnit.MINUTES)) {
                process.destroyForcibly();
                return false;
            }
            return process.exitValue() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
