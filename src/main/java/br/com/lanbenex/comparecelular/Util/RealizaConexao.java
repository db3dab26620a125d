/*
 * Thin wrapper over Volley for a single GET request whose body is handed back as text through the
 * ServerCallbackObject callback.
 */
package br.com.lanbenex.comparecelular.Util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class RealizaConexao {
    private Context mContext;

    public RealizaConexao(Context mContext) {
        this.mContext = mContext;
    }

    //busca a url na API e entrega a resposta, ou o erro, na thread principal
    public void publicAPI(String url, final ServerCallbackObject mCallback) {
        // A new queue is made on each call and stopped in either listener, so it lives for this
        // one request only. Volley delivers both listeners on the main thread.
        final RequestQueue fila = Volley.newRequestQueue(mContext);
        fila.add(new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                fila.stop();
                mCallback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fila.stop();
                // The error is turned into text with String.valueOf, so the callback never
                // receives the VolleyError object itself.
                mCallback.onError(String.valueOf(error));
            }
        }));
    }

    public interface ServerCallbackObject {
        void onSuccess(String object);
        void onError(String error);
    }
}
