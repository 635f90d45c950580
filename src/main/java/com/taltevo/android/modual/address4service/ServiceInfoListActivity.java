/*
 * Builds a form of three text fields and a confirm button in code, takes the address id from the
 * launching intent, and returns the trimmed entries to the caller as the activity result. Callers
 * start it with the intent from buildIntent and read the result in onActivityResult.
 */
package com.taltevo.android.modual.address4service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;

/**
 * The user confirms the service information of an order: contact name, phone and service address
 * (prefilled from the current community when it is the address asked for). The result carries
 * key_service_name, key_service_cellphone, service_address, service_address_id, service_address_tag.
 */
public class ServiceInfoListActivity extends AppCompatActivity {
    /**
     * Extra holding the address id asked for; a missing extra reads as 0.
     */
    private static final String KEY_ADDRESS_ID = "address_id";

    private EditText mName;
    private EditText mPhone;
    private EditText mAddress;
    private long mAddressId;

    public static Intent buildIntent(Activity activity, long addressId) {
        return new Intent(activity, ServiceInfoListActivity.class).putExtra(KEY_ADDRESS_ID, addressId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.service_info_title);
        mAddressId = getIntent().getLongExtra(KEY_ADDRESS_ID, 0);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Fields appear in the order they are created: name, phone, address, and the confirm
        // button is added below them.
        mName = field(layout, R.string.service_info_name, InputType.TYPE_CLASS_TEXT);
        mPhone = field(layout, R.string.service_info_phone, InputType.TYPE_CLASS_PHONE);
        mAddress = field(layout, R.string.service_info_address, InputType.TYPE_CLASS_TEXT);
        AddressModel current = CommunityHelper.getCurrent();
        // The current community's id is taken when no id was asked for (0) or when it equals the
        // one asked for. For example, asked 0 with community 7 gives 7, asked 5 with community 7
        // keeps 5, and no community keeps the id asked for. Only the id is set here; the address
        // field stays empty.
        if (current != null && (mAddressId == 0 || current.getId() == mAddressId)) {
            mAddressId = current.getId();
        }
        Button confirm = new Button(this);
        confirm.setText(R.string.service_info_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        layout.addView(confirm);
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, int hint, int inputType) {
        EditText text = new EditText(this);
        text.setHint(hint);
        text.setInputType(inputType);
        layout.addView(text);
        return text;
    }

    private void confirm() {
        String address = mAddress.getText().toString().trim();
        Intent data = new Intent();
        data.putExtra("key_service_name", mName.getText().toString().trim());
        data.putExtra("key_service_cellphone", mPhone.getText().toString().trim());
        // An empty address is sent as a null extra, not as an empty string, and the tag is always
        // an empty string.
        data.putExtra("service_address", address.isEmpty() ? null : address);
        data.putExtra("service_address_id", mAddressId);
        data.putExtra("service_address_tag", "");
        // RESULT_OK is set on every confirm, even when the fields are empty; leaving by back gives
        // the default cancelled result.
        setResult(RESULT_OK, data);
        finish();
    }
}
