/*
 * Lazily created singleton around one private SharedPreferences file. Each getter and setter first
 * calls ensureInitialized, which opens the file through the application context if init was never
 * called or failed, so callers need not call init themselves. Setters commit synchronously, and
 * getters return the caller's default if the file still cannot be opened.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdenix.user.base.IxdenixApplication;

public class PrefsManager {

    private static PrefsManager instance;
    private SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    private void ensureInitialized() {
        try {
            // Runs init only while either field is null; failures are logged and leave the fields
            // null, which the accessors then treat as unavailable.
            if (prefs == null || editor == null) {
                init(IxdenixApplication.getInstance().getApplicationContext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            IxdenixApplication.getInstance().getErrorLogger().logException(ex);
        }
    }

    public void setBoolean(String key, boolean value) {
        ensureInitialized();
        if (editor != null) {
            this.editor.putBoolean(key, value);
            // commit writes to disk on the calling thread, so the value is stored before this
            // returns.
            this.editor.commit();
        }
    }


    public void setInt(String key, int value) {
        ensureInitialized();
        if (editor != null) {
            this.editor.putInt(key, value);
            this.editor.commit();
        }
    }

    public void setLong(String key, Long value) {
        ensureInitialized();
        if (editor != null) {
            this.editor.putLong(key, value);
            this.editor.commit();
        }
    }

    public void setString(String key, String value) {
        ensureInitialized();
        if (editor != null) {
            this.editor.putString(key, value);
            this.editor.commit();
        }
    }


    public boolean getBoolean(String key, boolean value) {
        ensureInitialized();
        if (prefs == null) return value;
        return prefs.getBoolean(key, value);
    }

    public int getInt(String key, int value) {
        ensureInitialized();
        if (prefs == null) return value;
        return prefs.getInt(key, value);
    }

    public Long getLong(String key, Long value) {
        ensureInitialized();
        if (prefs == null) return value;
        return prefs.getLong(key, value);
    }

    public String getString(String key, String value) {
        ensureInitialized();
        if (prefs == null) return value;
        return prefs.getString(key, value);
    }

    public void init(Context context) {
        // A null context leaves the instance uninitialized.
        if (context == null) return;

        prefs = context.getSharedPreferences("Ixdenix_v2", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void remove(String key) {
        ensureInitialized();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Copies the show_tos flag once: if this file lacks the key, the value from
     * AndroidUtils.getPreference is read, with "1" meaning true and anything else false, and
     * stored here. Later calls read only this file, and the method returns false when the file
     * cannot be opened.
     */
    public boolean shouldShowTos(Context context) {
        ensureInitialized();
        if (prefs == null) return false;
        if (prefs.contains("show_tos") == false) {
            String v = AndroidUtils.getPreference(context, "show_tos");
            boolean show = "1".equals(v);
            setBoolean("show_tos", show);
        }
        return getBoolean("show_tos", false);
    }

    private PrefsManager() {}
}
