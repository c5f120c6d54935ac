/*
 * Turns a count into display text; values above 9999 are written in tens of thousands with one
 * decimal and a W suffix.
 */
package app.format;

import app.util.Logger2;

import java.math.BigDecimal;

/**
 * 数量格式化工具类
 * 用于处理数量的显示格式
 */
public class CountFormatter {
    
    /**
     * 格式化数量显示
     * 规则：
     * - count <= 9999: 直接显示数字
     * - count > 9999: 显示为 "X.XW" 格式
     * 
     * @param count 原始数量
     * @return 格式化后的显示字符串
     */
    public static String formatCount(long count) {
        String countTextResult;
        if (count > 9999) {
            // Example: 12345 becomes 1.2345, rounds half up to 1.2 and gives "1.2W"; 10000 gives
            // "1.0W".
            double d = count * 1.0d / 10000;
            Logger2.debug("temp == " + d);
            BigDecimal b = new BigDecimal(d);
            double f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            countTextResult = f1 + "W";
        } else {
            countTextResult = String.valueOf(count);
        }
        return countTextResult;
    }
}
