// Stand-in for Tencent GDT ads (com.qq.e): ad pattern types (callers compare with 2 for video).
package com.qq.e.comm.constants;

public class AdPatternType {

    public static final int NATIVE_VIDEO = 2;

    private AdPatternType() {
    }
}
