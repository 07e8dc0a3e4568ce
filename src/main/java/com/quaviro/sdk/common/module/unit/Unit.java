/*
 * Declares the annotation that limits size-unit arguments to the FileSize constants.
 */
package com.quaviro.sdk.common.module.unit;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Unit {
    /**
     * SOURCE retention means the check is done by lint at compile time only; at run time any int
     * is accepted. TB and PB are not allowed here.
     */
    @IntDef(value = {
            FileSize.B, FileSize.KB, FileSize.MB, FileSize.GB
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileSizeDef {
    }

}
