package edan.common.utility;

import com.pririria.zhdj.BaseDoctorAplication;

import java.io.File;

public class FileUtils {

    /**
     * The folder of the monitor's .fhr/.mp3 record files: "record" in the app's files dir.
     */
    public static String getRecordFileDir() {
        File dir = new File(BaseDoctorAplication.getContext().getFilesDir(), "record");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
