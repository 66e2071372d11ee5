package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

/**
 * Expects a "permissions" string array extra, and finishes itself when the request result
 * arrives, or at once when nothing is requested.
 */
public class PermissionActivity extends Activity
{
    private static final int PERMISSION_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runtime permissions exist from API 23; on older versions nothing is requested and the
        // activity finishes at once.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Intent intent = getIntent();
            String[] permissions = intent.getStringArrayExtra("permissions");
            // The extra must be present; a null array throws here.
            for(int i = 0; i < permissions.length; i++)
            {
                if (checkSelfPermission(permissions[i])!=PackageManager.PERMISSION_GRANTED)
                {
                    // As soon as one permission is missing, the whole array is requested once; the
                    // return prevents repeated requests and keeps the activity for the result.
                    requestPermissions(permissions, PERMISSION_REQUEST);
                    return;
                }
            }
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        if (requestCode == PERMISSION_REQUEST)
        {
            boolean anyGranted = false;
            // One granted permission is enough to retry push registration. An empty result array
            // counts as none granted.
            for(int i = 0; i < grantResults.length; i++)
            {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                {
                    anyGranted = true;
                }
            }
            if(anyGranted)
            {
                Log.w("PermissionActivity", "Permissions granted:");
                MiPush.reInitPush(this);
            }
            finish();
        }
    }
}
