/*
 * Runs a registration form whose scheme choices come from the server. On create it takes the
 * scheme list cached in AppController or, if none is cached, fetches it by launching
 * ServerActivity for a result. renderView then fills the spinner and, for a CIT_FUND entry,
 * reveals the CIT fund checkbox. processForm validates the form, builds a JSON body with the
 * chosen schemes and starts ServerActivity for the registration. onActivityResult routes both
 * replies by request code, and spinnerSchemes links spinner positions to scheme entries.
 */
package com.dalbetra.cit.gprs.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.dalbetra.cit.R;
import com.dalbetra.cit.commonUtils.OnOneClickListener;
import com.dalbetra.cit.gprs.LoginActivity;
import com.dalbetra.cit.gprs.ServerActivity;
import com.dalbetra.cit.gprs.adapter.InsuranceDetailList;
import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.customview.CustomButton;
import com.dalbetra.cit.gprs.customview.CustomFontCheckBox;
import com.dalbetra.cit.gprs.customview.CustomFontEdittext;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;
import com.dalbetra.cit.gprs.model.RegistrationModel;
import com.dalbetra.cit.gprs.model.Scheme;
import com.dalbetra.cit.gprs.util.AppLogger;
import com.dalbetra.cit.gprs.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GPRSRegisterActivity extends AppCompatActivity {

  LinearLayout checkboxHolder;
  CustomFontEdittext clientNameEt;
  CustomFontEdittext mobileNumberEt;
  CustomFontEdittext officeNameEt;
  CustomButton btnSend;
  Spinner insuranceGroupSpinner;
  CustomFontTextView insuranceGroupIdTv;
  CustomFontEdittext insuranceGroupId;
  CustomFontCheckBox citFund;
  CustomFontTextView citFundTv;
  CustomFontTextView citFundIdTv;
  CustomFontEdittext citFundId;


  /**
   * Holds the scheme entries from the cache or from the server reply. renderView iterates this
   * list, so it must be set before renderView runs.
   */
  List<InsuranceDetailList> insuranceDetailLists;
  /**
   * Holds the non-CIT_FUND entries in spinner order, one for each spinner position after the
   * prompt. renderView appends to it and never clears it.
   */
  List<InsuranceDetailList> spinnerSchemes = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.register_layout);
    ButterKnife.bind(this);

    // Fetch the schemes only when none are cached yet
    if (AppController.getInstance().getInsuranceDetailList() == null || AppController.getInstance().getInsuranceDetailList().isEmpty()) {
      new FetchSchemes().execute();
    } else {
      insuranceDetailLists = AppController.getInstance().getInsuranceDetailList();
      renderView();
    }
    // The listener is attached on both paths, so the button works even before a fetched scheme
    // list has arrived.
    btnSend.setOnClickListener(new OnOneClickListener() {
      @Override
      public void onOneClick(View v) {
        processForm();
      }
    });


    if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  private void processForm() {
    String name = clientNameEt.getText().toString().trim();
    String mobile = mobileNumberEt.getText().toString().trim();
    String officeName = officeNameEt.getText().toString().trim();

    List<Scheme> selectedScheme = new ArrayList<>();
    boolean valid = true;
    // The else-if chain stops at the first empty text field, so only one of name, mobile and
    // office shows an error at a time. The scheme checks run only when all three are filled.
    if (name.length() == 0) {
      clientNameEt.setError("Required");
      valid = false;
    } else if (mobile.length() == 0) {
      mobileNumberEt.setError("Required");
      valid = false;
    } else if (officeName.length() == 0) {
      officeNameEt.setError("Required");
      valid = false;
    } else if (!citFund.isChecked() && insuranceGroupSpinner.getSelectedItemPosition() < 1) {
      valid = false;
      ToastUtil.showError(this, "Please select a scheme");
    } else {
     /*If scheme selected, add the selected scheme to list, check for validity here*/
      if (insuranceGroupSpinner.getSelectedItemPosition() > 0) {
        if (insuranceGroupId.getText().toString().trim().length() == 0) {
          insuranceGroupId.setError("Required");
          valid = false;
        } else {
          try {
            // The spinner has a prompt at 0 and omits CIT_FUND entries, so position p is entry
            // p - 1 of spinnerSchemes, which holds the spinner's entries in order.
            selectedScheme.add(new Scheme(spinnerSchemes.get(insuranceGroupSpinner.getSelectedItemPosition() - 1).getName(), insuranceGroupId.getText().toString().trim()));
          } catch (Exception e) {
            e.printStackTrace();
            valid = false;
            ToastUtil.showError(this, "Error occurred");
          }
        }
      }
    /*If CIT fund checked, add it to list and check for validity here*/
      if (citFund.isChecked()) {
        if (citFundId.getText().toString().trim().length() == 0) {
          citFundId.setError("Required");
          valid = false;
        } else {
          selectedScheme.add(new Scheme("Cit Fund", citFundId.getText().toString().trim()));
        }
      }
    }
    if (valid) {
      RegistrationModel registrationModel = new RegistrationModel();
      registrationModel.setName(name);
      registrationModel.setMobileNumber(mobile);
      registrationModel.setOfficeName(officeName);
      registrationModel.setSelectedSchemeName(selectedScheme);

      // The request body is built here from the same values. schemeList is the selected Scheme
      // list serialized by Gson and parsed back into a JSON tree, so it nests as an array and not
      // as a quoted string.
      JsonObject jsonObject = new JsonObject();

      try {

        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("officeName", officeName);
        jsonObject.addProperty("mobileNumber", mobile);
        jsonObject.add("schemeList", parser.parse(gson.toJson(selectedScheme)));

        Intent intent = new Intent(this, ServerActivity.class);
        intent.putExtra("jsonData", jsonObject.toString());
        intent.putExtra("url", "https://service.example/newaccountRegistration/accountRegistrationRequest");
        // The reply comes back to onActivityResult under REQ_CODE_REGISTER.
        startActivityForResult(intent, Constants.REQ_CODE_REGISTER);
      } catch (JsonParseException e) {
        e.printStackTrace();
      }
    }
  }

  private void renderView() {
    // Position 0 is the prompt string, which the spinner listener and processForm treat as no
    // selection.
    List<String> list = new ArrayList<String>();
    list.add(getString(R.string.select_insurance_group));
    for (InsuranceDetailList item : insuranceDetailLists) {
      // Switching on a String throws NullPointerException if an entry's insurance group is null.
      switch (item.getInsuranceGroup()) {
        // CIT_FUND entries never reach the spinner. They only show the checkbox and its label and
        // wire its listener, so any number of them still give one checkbox.
        case "CIT_FUND":
          citFundTv.setVisibility(View.VISIBLE);
          citFund.setVisibility(View.VISIBLE);
          citFund.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              if (isChecked) {
                citFundId.setVisibility(View.VISIBLE);
                citFundIdTv.setVisibility(View.VISIBLE);
              } else {
                citFundId.setVisibility(View.GONE);
                citFundIdTv.setVisibility(View.GONE);
                // Unchecking also empties the id, so checking the box again starts blank.
                citFundId.setText("");
              }
            }
          });
          break;
        default:
          list.add(item.getUnicodeName());
          spinnerSchemes.add(item);
          break;
      }
      // The adapter is rebuilt on each pass, and the last one holds the full list. An empty scheme
      // list leaves the spinner without an adapter.
      ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list);
      insuranceGroupSpinner.setAdapter(spinnerArrayAdapter);
    }

    insuranceGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Choosing the prompt hides and empties the id field. processForm then skips that field
        // because it checks the position first.
        if (position == 0) {
          insuranceGroupId.setVisibility(View.GONE);
          insuranceGroupIdTv.setVisibility(View.GONE);
          insuranceGroupId.setText("");
        } else {
          insuranceGroupId.setVisibility(View.VISIBLE);
          insuranceGroupIdTv.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Replies with any other result code, including a cancelled ServerActivity, are dropped; for
    // the scheme list this leaves the form unrendered.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        // Scheme list reply: on success it is cached and the form is rendered; on failure nothing
        // is shown and the form stays unrendered. A malformed reply shows an error.
        case Constants.REQ_CODE_INSURANCE_LIST:
          try {
            JSONObject jsonObject = new JSONObject(data.getStringExtra("response"));
            if (jsonObject.getBoolean("success")) {
              AppLogger.showLog(jsonObject.toString());
              // "insuranceDetailList" must be present or a JSONException is thrown.
              insuranceDetailLists = new Gson().fromJson(jsonObject.get("insuranceDetailList").toString(), new TypeToken<List<InsuranceDetailList>>() {}.getType());
              AppController.getInstance().setInsuranceDetailList(insuranceDetailLists);
              renderView();
            }
          } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showError(this, getString(R.string.error_unable_to_process));
          }
          break;
        case Constants.REQ_CODE_REGISTER:
          try {
            JSONObject jsonObject = new JSONObject(data.getStringExtra("response"));
            // On success the server's message is shown and the screen closes. On failure the
            // screen stays open with the entered values, so the user can send again.
            if (jsonObject.getBoolean("success")) {
              ToastUtil.showInfo(getApplicationContext(), jsonObject.getString("message"));
              finish();
            } else {
              ToastUtil.showError(getApplicationContext(), jsonObject.getString("message"));
            }
          } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showError(getApplicationContext(), getString(R.string.error_unable_to_process));
          }
          break;
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Any menu item returns to LoginActivity on a fresh task with the back stack cleared.
    Intent intent = new Intent();
    intent.setClass(this, LoginActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    finish();
    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    return super.onOptionsItemSelected(item);
  }

  /**
   * Shows a progress dialog and launches ServerActivity for the scheme list. The list itself
   * arrives later in onActivityResult.
   */
  private class FetchSchemes extends AsyncTask<String, Void, Void> {
    private ProgressDialog dialog;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      dialog = new ProgressDialog(GPRSRegisterActivity.this);
      dialog.setMessage("Fetching schemes...");
      dialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
      Intent intent = new Intent(GPRSRegisterActivity.this, ServerActivity.class);
      intent.putExtra("url", "https://service.example/newaccountRegistration/insuranceList");
      // This call only starts ServerActivity and returns at once, so onPostExecute dismisses the
      // dialog right after the launch, not when the reply arrives.
      startActivityForResult(intent, Constants.REQ_CODE_INSURANCE_LIST);
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      if (dialog.isShowing()) dialog.dismiss();
    }
  }
}
