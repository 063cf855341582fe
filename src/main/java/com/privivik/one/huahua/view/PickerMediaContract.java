package com.privivik.one.huahua.view;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privivik.one.huahua.activity.PickerMediaActivity;
import com.privivik.one.huahua.entity.MediaModel;
import com.privivik.one.huahua.entity.PickerMediaParameter;
import com.privivik.one.huahua.entity.PickerMediaResutl;

import java.util.ArrayList;

/**
 * Opens PickerMediaActivity for a PickerMediaParameter and turns its answer into a
 * PickerMediaResutl. The picker's answer does not carry the request code, so the contract keeps
 * the last launched one and hands it back with the result.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResutl> {
    private int requestCode = PickerMediaParameter.DEFAULT_REQUEST_CODE;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, PickerMediaParameter input) {
        requestCode = input.getRequestCode();
        return new Intent(context, PickerMediaActivity.class)
                .putExtra(PickerMediaParameter.PICKER_MEDIA, input);
    }

    /**
     * Anything but PickerMediaParameter.RESULT_OK, back included, gives a result with isPicker
     * false.
     */
    @Override
    public PickerMediaResutl parseResult(int resultCode, @Nullable Intent intent) {
        PickerMediaResutl resutl = new PickerMediaResutl(requestCode);
        if (resultCode == PickerMediaParameter.RESULT_OK && intent != null) {
            ArrayList<MediaModel> data = intent.getParcelableArrayListExtra(PickerMediaParameter.PICKER_MEDIA_DATA);
            if (data != null) {
                resutl.addData(data);
            }
        }
        return resutl;
    }
}
