package com.brinovel.tujuh3aljabar;

import android.app.Activity;

/**
 * A screen that the app opens and whose content is not part of this project.
 */
public class UploadFoto extends Activity {
}
