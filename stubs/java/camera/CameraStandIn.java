// Stands in for the phone camera: a test sets the frame the camera would see.
package camera;

import android.graphics.Bitmap;

public class CameraStandIn {
    public static Bitmap frame;
}
