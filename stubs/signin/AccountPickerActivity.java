/*
 * Stand-in for Google sign-in's account picker (play-services-auth's SignInHubActivity, which
 * needs Play services): the manifest points that activity's name at this one. It lists the
 * device's Google accounts; the one the user picks is returned with the ID token that the device
 * holds for it and this app's sign-in audience, as the result that GoogleSignIn reads. An
 * account without such a token, or Back, ends the sign-in unsuccessfully.
 */
package signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountPickerActivity extends Activity {
    private Account[] accounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accounts = AccountManager.get(this).getAccountsByType("com.google");
        String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) names[i] = accounts[i].name;
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> pick(accounts[position]));
        setContentView(list);
    }

    private void pick(Account account) {
        String audience = getString(com.zenvavo.laurene4050.R.string.oauth2_client_id_audience);
        String token = AccountManager.get(this).peekAuthToken(account, "audience:server:client_id:" + audience);
        if (token == null) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                JSONObject json = new JSONObject()
                        .put("email", account.name)
                        .put("tokenId", token)
                        .put("id", account.name)
                        .put("obfuscatedIdentifier", account.name)
                        .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                        .put("grantedScopes", new JSONArray().put("email"));
                Intent data = new Intent()
                        .putExtra("googleSignInAccount", GoogleSignInAccount.zab(json.toString()))
                        .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
                setResult(RESULT_OK, data);
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
