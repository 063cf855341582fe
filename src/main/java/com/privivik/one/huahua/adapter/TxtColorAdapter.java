package com.privivik.one.huahua.adapter;

import com.privivik.one.huahua.util.ThisUtils;

/**
 * Text colour swatches: the editors' colours, drawn like the graffiti swatches. The first one,
 * white, is the text field's starting colour, so it starts checked.
 */
public class TxtColorAdapter extends GraffitiColorAdapter {
    public TxtColorAdapter() {
        super(ThisUtils.getColors());
    }
}
