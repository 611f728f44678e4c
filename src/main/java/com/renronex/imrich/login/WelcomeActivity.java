/*
 * Launch screen that goes fullscreen and then shows the login layout. If the "logo" intent extra
 * is true, it first shows a logo view for 1.5 seconds. The login button calls the inherited
 * doSdkLogin(true). For request code 101, onActivityResult keeps the "code" field of the returned
 * JSON in mAuthorizationCode. The back key ends the whole process.
 */
package com.renronex.imrich.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renronex.imrich.base.BaseActivity;
import com.renronex.imrich.data.Global;
import com.renronex.imrich360.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
    public static String TAG = "WelcomeActivity";

    private String user_me_url = "";
    private View loginBtn;

    // 存储code码;
    private String mAuthorizationCode;
    private ProgressDialog progress;


    public final static void show(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
    }
    
    /* (non-Javadoc)
     * @see com.renronex.imrich.base.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts this activity in the shared static Global.context before any layout is set.
        Global.context = this;
        /* 隐藏标题*/
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Both branches below call setContentView only after the title feature request above,
        // which Android requires to come first. A missing extra defaults to true, so starting
        // through show() takes the logo path.
        boolean bol = this.getIntent().getBooleanExtra("logo", true);
        if (!bol) {
            showGameLogin();
        } else {
            showLogo();
        }
    }
    
    private void showGameLogin(){
        setContentView(R.layout.login);
        initViews();
    }

    private void showLogo() {
        View v = new View(this);
        v.setBackgroundResource(R.drawable.logo);
        setContentView(v);
        
        // The Handler is bound to the main thread's looper, so the login layout replaces the logo
        // on the UI thread after 1500 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGameLogin();
            }
        }, 1500L);
    }

    private void initViews() {
        loginBtn = findViewById(R.id.gameLoginBtn);
 
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                doSdkLogin(true);
            }
        });
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent msg) {
        boolean isDown;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                WelcomeActivity.this.finish();
                // Back does not go to a previous screen: the activity finishes and the app's own
                // process is killed.
                android.os.Process.killProcess( android.os.Process.myPid());
                System.exit(0);
                isDown = true;
                break;
            default:
                isDown = super.onKeyDown(keyCode, msg);
                break;
        }
        return isDown;
    }
    
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the called activity returns no data, the login button is made visible again and no
        // code is stored.
        if (data == null) {
          loginBtn.setVisibility(View.VISIBLE);
          return;
        }

      switch (requestCode) {
          case 101: {
              // The result is JSON text; for example {"code":"abc"} sets mAuthorizationCode to
              // "abc". A parse failure is only logged and keeps the earlier value.
              String retValue = data.getStringExtra("login_result_back");
              try {
                  // 存储返回的code码.
                  mAuthorizationCode = new JSONObject(retValue).getString("code");
              } catch (JSONException e) {
                  e.printStackTrace();
              }
              break;
          }
      }
    }
    
    @Override
    public void onDestroy() {
       super.onDestroy();
    }
    

    @Override
    public int[] getViewIds() {
        // Tells BaseActivity that the login layout is the only view id this activity uses.
        return new int[] { R.layout.login };
    }


    @Override
    public void onViewCreated(int id, View view) {
    }
}
