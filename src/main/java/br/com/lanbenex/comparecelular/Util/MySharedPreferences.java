/*
 * Reads and writes the Dropbox token under the key "token", in a private preferences file whose
 * name comes from a string resource.
 */
package br.com.lanbenex.comparecelular.Util;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.lanbenex.comparecelular.R;

public class MySharedPreferences {

    private Context mContext;
    private final SharedPreferences sharedPrefs;

    public MySharedPreferences(Context mContext) {
        this.mContext = mContext;
        sharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.shared_preference), Context.MODE_PRIVATE);
    }

    public String getTokenDropbox (){
        // Returns the default given here when no token has been saved.
        return sharedPrefs.getString("token", "");
    }

    public boolean setTokenDropbox (String token) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("token", token);
        // commit writes synchronously and returns whether the write succeeded, unlike the
        // asynchronous apply used in BuscaCelular.
        return editor.commit();
    }

}
