/*
 * Keeps the HTTP test screen's views in step with an HttpTestData and carries typed URL text back
 * into it. The six observables on that object (isTesting, showFirstClearBtn, showSecondClearBtn,
 * firstUrl, secondUrl, enableSecondUrl) are registered as local fields 0 to 5. Each change sets
 * its own bit in mDirtyFlags, setTestdata sets 0x40, and invalidateAll sets 0x80. executeBindings
 * then takes and clears those bits under the object lock, re-reads only the affected observables
 * and writes enabled state, visibility and text into the views. Two inverse listeners copy edits
 * in the URL fields back into firstUrl and secondUrl, so the binding works in both directions.
 */
package com.taltevo.android.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.chat.repository.ping.HttpTestData;

public class HttpTestFragmentBindingImpl extends HttpTestFragmentBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two TextInputLayouts have IDs but no bound expressions; they are placed at slots 6
        // and 7 of the bindings array. Slots 0 to 5 hold the root and the bound views, whose tags
        // the constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_input_container, 6);
        sViewsWithIds.put(R.id.second_input_container, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener firstUrlTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of testdata.firstUrl.get()
            //         is testdata.firstUrl.set((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(firstUrlText);
            // localize variables for thread safety
            // testdata != null
            boolean testdataJavaLangObjectNull = false;
            // testdata
            HttpTestData testdata = mTestdata;
            // testdata.firstUrl != null
            boolean testdataFirstUrlJavaLangObjectNull = false;
            // testdata.firstUrl
            ObservableField<java.lang.String> testdataFirstUrl = null;



            // mTestdata is read once into a local, so both null checks test the same object. Text
            // typed before setTestdata, or while firstUrl is null, is simply dropped.
            testdataJavaLangObjectNull = (testdata) != (null);
            if (testdataJavaLangObjectNull) {




                testdataFirstUrl = testdata.firstUrl;

                testdataFirstUrlJavaLangObjectNull = (testdataFirstUrl) != (null);
                if (testdataFirstUrlJavaLangObjectNull) {




                    testdataFirstUrl.set(((java.lang.String)(callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirror of the first listener for secondUrlText and testdata.secondUrl, with the same null
     * handling; a stored value marks bit 0x10 through onChangeTestdataSecondUrl.
     */
    private InverseBindingListener secondUrlTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of testdata.secondUrl.get()
            //         is testdata.secondUrl.set((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(secondUrlText);
            // localize variables for thread safety
            // testdata != null
            boolean testdataJavaLangObjectNull = false;
            // testdata
            HttpTestData testdata = mTestdata;
            // testdata.secondUrl != null
            boolean testdataSecondUrlJavaLangObjectNull = false;
            // testdata.secondUrl
            ObservableField<java.lang.String> testdataSecondUrl = null;



            testdataJavaLangObjectNull = (testdata) != (null);
            if (testdataJavaLangObjectNull) {




                testdataSecondUrl = testdata.secondUrl;

                testdataSecondUrlJavaLangObjectNull = (testdataSecondUrl) != (null);
                if (testdataSecondUrlJavaLangObjectNull) {




                    testdataSecondUrl.set(((java.lang.String)(callbackArg_0)));
                }
            }
        }
    };

    public HttpTestFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of slots: the root and the five bound views take 0 to 5, and the two
        // TextInputLayouts take 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HttpTestFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: 1 is firstUrlText, 2 is secondUrlText, 3 is firstClearBtn, 4 is
        // secondClearBtn, 5 is testBtn. The 6 matches the registration ids 0 to 5 used with
        // updateRegistration in executeBindings.
        super(bindingComponent, root, 6
            , (ImageView) bindings[3]
            , (TextInputLayout) bindings[6]
            , (AutoCompleteTextView) bindings[1]
            , (ImageView) bindings[4]
            , (TextInputLayout) bindings[7]
            , (AutoCompleteTextView) bindings[2]
            , (Button) bindings[5]
            );
        // These views were located through their tags while mapping; the tags are cleared once the
        // references are held. setRootTag then ties the root view to this binding.
        this.firstClearBtn.setTag(null);
        this.firstUrlText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondClearBtn.setTag(null);
        this.secondUrlText.setTag(null);
        this.testBtn.setTag(null);
        setRootTag(root);
        // The field initializer has already run, so this replaces the all-ones start value with
        // 0x80 and schedules the first full bind, which also attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed, because 0x80 alone is enough: it is part of every read/apply
                // mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0) and is the sole bit of the watcher
                // mask.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any change is recorded but not yet applied; executeBindings resets the field
        // to 0 when it takes a snapshot.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the variable id for testdata, the same id sent by notifyPropertyChanged in
        // setTestdata. Any other id is ignored and reported as not set by returning false.
        if (2 == variableId) {
            setTestdata((HttpTestData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTestdata(@Nullable HttpTestData Testdata) {
        // The new object's observables are not registered here. The next executeBindings calls
        // updateRegistration for each of them, which moves the change listeners to this object's
        // fields.
        this.mTestdata = Testdata;
        synchronized(this) {
            // 0x40 is in all six read/apply masks, so every observable is re-read. It is not in
            // the watcher mask 0x80, so the text watchers are not attached again; they already
            // read mTestdata each time they run.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument given to updateRegistration in executeBindings. An
        // unknown id returns false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTestdataIsTesting((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTestdataShowFirstClearBtn((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTestdataShowSecondClearBtn((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeTestdataFirstUrl((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeTestdataSecondUrl((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeTestdataEnableSecondUrl((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 means the observable's whole value changed; any other property id is ignored.
     * Returning true tells the base class to rebind. The five handlers below follow the same
     * pattern with bits 0x2, 0x4, 0x8, 0x10 and 0x20.
     */
    private boolean onChangeTestdataIsTesting(ObservableBoolean TestdataIsTesting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTestdataShowFirstClearBtn(ObservableBoolean TestdataShowFirstClearBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTestdataShowSecondClearBtn(ObservableBoolean TestdataShowSecondClearBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTestdataFirstUrl(ObservableField<String> TestdataFirstUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTestdataSecondUrl(ObservableField<String> TestdataSecondUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTestdataEnableSecondUrl(ObservableBoolean TestdataEnableSecondUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives while views
        // are being written sets fresh bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String testdataFirstUrlGet = null;
        boolean testdataIsTestingGet = false;
        java.lang.String testdataIsTestingGetTestBtnStopTestTestBtnStartTest = null;
        boolean testdataEnableSecondUrlGet = false;
        boolean testdataShowFirstClearBtnGet = false;
        int testdataShowFirstClearBtnGetViewVISIBLEViewGONE = 0;
        boolean testdataShowSecondClearBtnGet = false;
        int testdataShowSecondClearBtnGetViewVISIBLEViewGONE = 0;
        ObservableBoolean testdataEnableSecondUrl = null;
        ObservableField<java.lang.String> testdataSecondUrl = null;
        ObservableBoolean testdataIsTesting = null;
        ObservableBoolean testdataShowSecondClearBtn = null;
        boolean testdataIsTestingGet1 = false;
        HttpTestData testdata = mTestdata;
        java.lang.String testdataSecondUrlGet = null;
        ObservableBoolean testdataShowFirstClearBtn = null;
        ObservableField<java.lang.String> testdataFirstUrl = null;

        // 0xff covers bits 0 to 7, which are every flag set from outside this method.
        if ((dirtyFlags & 0xffL) != 0) {


                // 0xc1 is 0x80, 0x40 and 0x01 together. The section runs after a full invalidate,
                // after testdata is replaced, or after isTesting changes. For example, after only
                // setTestdata, dirtyFlags is 0x40, and 0x40 & 0xc1 is 0x40, so it runs.
                if ((dirtyFlags & 0xc1L) != 0) {

                    if ((testdata) != (null)) {
                        // read testdata.isTesting
                        testdataIsTesting = testdata.isTesting;
                    }
                    // Called even when the observable is null, so a registration left from a
                    // previous testdata is dropped rather than kept alive.
                    updateRegistration(0, testdataIsTesting);


                    if (testdataIsTesting != null) {
                        // read testdata.isTesting.get()
                        testdataIsTestingGet = testdataIsTesting.get();
                    }
                    if ((dirtyFlags & 0xc1L) != 0) {
                        if (testdataIsTestingGet) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x4000L;
                        }
                    }


                    // read !testdata.isTesting.get()
                    testdataIsTestingGet1 = !testdataIsTestingGet;
                    // read testdata.isTesting.get() ? @string/stop_test : @string/start_test
                    testdataIsTestingGetTestBtnStopTestTestBtnStartTest = (testdataIsTestingGet) ? testBtn.getResources().getString(R.string.stop_test) : testBtn.getResources().getString(R.string.start_test);
                }
                if ((dirtyFlags & 0xc2L) != 0) {

                    if ((testdata) != (null)) {
                        // read testdata.showFirstClearBtn
                        testdataShowFirstClearBtn = testdata.showFirstClearBtn;
                    }
                    updateRegistration(1, testdataShowFirstClearBtn);


                    if (testdataShowFirstClearBtn != null) {
                        // read testdata.showFirstClearBtn.get()
                        testdataShowFirstClearBtnGet = testdataShowFirstClearBtn.get();
                    }
                    if ((dirtyFlags & 0xc2L) != 0) {
                        if (testdataShowFirstClearBtnGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read testdata.showFirstClearBtn.get() ? View.VISIBLE : View.GONE
                    testdataShowFirstClearBtnGetViewVISIBLEViewGONE = (testdataShowFirstClearBtnGet) ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                if ((dirtyFlags & 0xc4L) != 0) {

                    if ((testdata) != (null)) {
                        // read testdata.showSecondClearBtn
                        testdataShowSecondClearBtn = testdata.showSecondClearBtn;
                    }
                    updateRegistration(2, testdataShowSecondClearBtn);


                    if (testdataShowSecondClearBtn != null) {
                        // read testdata.showSecondClearBtn.get()
                        testdataShowSecondClearBtnGet = testdataShowSecondClearBtn.get();
                    }
                    if ((dirtyFlags & 0xc4L) != 0) {
                        if (testdataShowSecondClearBtnGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // read testdata.showSecondClearBtn.get() ? View.VISIBLE : View.GONE
                    testdataShowSecondClearBtnGetViewVISIBLEViewGONE = (testdataShowSecondClearBtnGet) ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // 0xc8 adds firstUrl's bit 0x8 to the shared 0xc0. No branch is needed because the
                // string is bound as-is, and it is null when testdata or firstUrl is null.
                if ((dirtyFlags & 0xc8L) != 0) {

                    if ((testdata) != (null)) {
                        // read testdata.firstUrl
                        testdataFirstUrl = testdata.firstUrl;
                    }
                    updateRegistration(3, testdataFirstUrl);


                    if (testdataFirstUrl != null) {
                        // read testdata.firstUrl.get()
                        testdataFirstUrlGet = testdataFirstUrl.get();
                    }
                }
                if ((dirtyFlags & 0xd0L) != 0) {

                    if ((testdata) != (null)) {
                        // read testdata.secondUrl
                        testdataSecondUrl = testdata.secondUrl;
                    }
                    updateRegistration(4, testdataSecondUrl);


                    if (testdataSecondUrl != null) {
                        // read testdata.secondUrl.get()
                        testdataSecondUrlGet = testdataSecondUrl.get();
                    }
                }
                // 0xe0 adds enableSecondUrl's bit 0x20. A null observable leaves the value false,
                // which disables secondUrlText.
                if ((dirtyFlags & 0xe0L) != 0) {

                    if ((testdata) != (null)) {
                        // read testdata.enableSecondUrl
                        testdataEnableSecondUrl = testdata.enableSecondUrl;
                    }
                    updateRegistration(5, testdataEnableSecondUrl);


                    if (testdataEnableSecondUrl != null) {
                        // read testdata.enableSecondUrl.get()
                        testdataEnableSecondUrlGet = testdataEnableSecondUrl.get();
                    }
                    if ((dirtyFlags & 0xe0L) != 0) {
                        if (testdataEnableSecondUrlGet) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                }
        }
        // Each write below uses the same mask as the read that produced its value, so a view is
        // touched only when its source changed. isTesting enables or disables three views and sets
        // the button label, but secondUrlText's enabled state comes from enableSecondUrl.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.firstClearBtn.setEnabled(testdataIsTestingGet1);
            this.firstUrlText.setEnabled(testdataIsTestingGet1);
            this.secondClearBtn.setEnabled(testdataIsTestingGet1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.testBtn, testdataIsTestingGetTestBtnStopTestTestBtnStartTest);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.firstClearBtn.setVisibility(testdataShowFirstClearBtnGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstUrlText, testdataFirstUrlGet);
        }
        // Runs only when invalidateAll set 0x80, as on the first pass. Each call replaces the
        // inverse listener on its field and does not install no-op before, on or after handlers.
        if ((dirtyFlags & 0x80L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstUrlText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstUrlTextandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondUrlText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondUrlTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.secondClearBtn.setVisibility(testdataShowSecondClearBtnGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.secondUrlText.setEnabled(testdataEnableSecondUrlGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Receives null when testdata or secondUrl is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondUrlText, testdataSecondUrlGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): testdata.isTesting
        flag 1 (0x2L): testdata.showFirstClearBtn
        flag 2 (0x4L): testdata.showSecondClearBtn
        flag 3 (0x8L): testdata.firstUrl
        flag 4 (0x10L): testdata.secondUrl
        flag 5 (0x20L): testdata.enableSecondUrl
        flag 6 (0x40L): testdata
        flag 7 (0x80L): null
        flags 8, 9, 14, 15 (0x100L, 0x200L, 0x4000L, 0x8000L): testdata.isTesting.get() branches
        flags 10, 11 (0x400L, 0x800L): testdata.showFirstClearBtn.get() ? View.VISIBLE : View.GONE
        flags 12, 13 (0x1000L, 0x2000L): testdata.showSecondClearBtn.get() ? View.VISIBLE : View.GONE
        flags 16, 17 (0x10000L, 0x20000L): testdata.enableSecondUrl.get() branches
    flag mapping end*/
}
