/*
 * Turns compact sensor condition strings such as ">20&&<30", ">30||<20" or "=100" into display
 * text, and builds them from integers. parseCondition splits a string into a type code and bounds.
 * formatCondition, formatLinkedCondition and formatConditionLine render that result with words
 * looked up through FunSDK.TS, and buildSummary joins several condition lines. encodeCondition
 * produces the strings, describeSensorValue labels one reading, and two helpers test and replace
 * bits in a four-bit flag field.
 */
package com.smarthome.module.linkcenter.module.envirsensor.util;

import android.text.TextUtils;

import com.lib.FunSDK;

public class EnvirTextFormatter {
  /**
   * 条件格式：
   * <p>
   * >20&&<30 大于20且小于30
   * >30||<20 大于30或小于20
   * =100 等于100
   */
  public static String formatCondition(String unit, String condition) {
    // The empty check must come first, because parseCondition calls charAt(0) and would throw on
    // an empty string.
    if (TextUtils.isEmpty(condition)) return "";
    String[] data = parseCondition(condition);
    // null means the text matched none of the three forms.
    if (data == null) return "";
    StringBuffer sb = new StringBuffer();
    // Type "1" is the && range. With unit "℃", ">20&&<30" gives the more_than text, "20℃", a
    // newline, the "and" text formatted with the less_than text as its argument, and "30℃". The
    // translated "and" and "or" texts act as format patterns.
    switch (data[0]) {
      case "1":
        if (data.length != 3) return "";
        return sb.append(FunSDK.TS("more_than"))
                 .append(data[1])
                 .append(unit)
                 .append("\n" + String.format(FunSDK.TS("and"), FunSDK.TS("less_than")))
                 .append(data[2])
                 .append(unit)
                 .toString();
      case "2":
        if (data.length != 3) return "";
        return sb.append(FunSDK.TS("more_than"))
                 .append(data[1])
                 .append(unit)
                 .append("\n" + String.format(FunSDK.TS("or"), FunSDK.TS("less_than")))
                 .append(data[2])
                 .append(unit)
                 .toString();
      // Type "3" has one value: "=100" with unit "%" gives the equal_to text followed by "100%".
      case "3":
        if (data.length != 2) return "";
        return sb.append(FunSDK.TS("equal_to"))
                 .append(data[1])
                 .append(unit)
                 .toString();

    }
    // Reached only for a type code outside "1" to "3", which parseCondition never returns.
    return "";
  }

  /**
   * Builds a single line without newlines. name "S", subname "T", unit "℃" and ">20&&<30" give
   * "S:T>20℃", the and_no_stitching text, then "T<30℃".
   */
  public static String formatLinkedCondition(String unit, String name, String subname, String condition) {

    if (TextUtils.isEmpty(condition)) return "";
    String[] data = parseCondition(condition);
    if (data == null) return "";
    // The type code is first mapped to 0, 1 or 2. An unknown code leaves i at -1, and the second
    // switch then falls through to "".
    int i = -1;
    StringBuffer sb = new StringBuffer();
    switch (data[0]) {
      case "1": i = 0;
        break;
      case "2": i = 1;
        break;
      case "3": i = 2;
        break;
    }
    switch (i) {
      case 0:
        if (data.length != 3) return "";
        return sb.append(name)
                 .append(":")
                 .append(subname)
                 .append(">")
                 .append(data[1])
                 .append(unit)
                 .append(FunSDK.TS("and_no_stitching"))
                 .append(subname)
                 .append("<")
                 .append(data[2])
                 .append(unit)
                 .toString();
      case 1:
        if (data.length != 3) return "";
        return sb.append(name)
                 .append(":")
                 .append(subname)
                 .append(">")
                 .append(data[1])
                 .append(unit)
                 .append(FunSDK.TS("or_no_stitching"))
                 .append(subname)
                 .append("<")
                 .append(data[2])
                 .append(unit)
                 .toString();
      // The equality form gives, for example, "S:T", then the equal_to text, then "25℃".
      case 2:
        if (data.length != 2) return "";
        return sb.append(name)
                 .append(":")
                 .append(subname)
                 .append(FunSDK.TS("equal_to"))
                 .append(data[1])
                 .append(unit)
                 .toString();
    }
    return "";

  }

  /**
   * 返回 {"1", 下限, 上限}（&&），{"2", 下限, 上限}（||），{"3", 值}（=），无法解析时返回null
   */
  public static String[] parseCondition(String condition) {
    // A leading '=' yields {"3", rest}. Otherwise the first '&' (38), or failing that the first
    // '|' (124), marks the split. The lower bound runs from index 1 to skip '>', and the upper
    // starts at index + 3 to skip the two-character operator and '<'. For ">30||<20", '|' sits at
    // 3, giving {"2", "30", "20"}. A lone '&' without "&&" returns null. A null or empty string
    // throws here.
    if (condition.charAt(0) == '=') {
      return new String[] {"3", condition.substring(1, condition.length())};
    }
    int index = condition.indexOf(38);
    if (index != -1) {
      if (!condition.contains("&&")) return null;
      return new String[] {"1", condition.substring(1, index), condition.substring(index + 3,
                                                                                   condition.length
                                                                                       ())};
    }
    index = condition.indexOf(124);
    if (index != -1) {
      if (!condition.contains("||")) return null;
      return new String[] {"2", condition.substring(1, index), condition.substring(index + 3,
                                                                                   condition.length
                                                                                       ())};
    }
    return null;
  }

  /**
   * Equal inputs give "=x", first above second gives ">first||<second", and first below second
   * gives ">first&&<second"; these are the forms parseCondition reads back. With isTemper both
   * inputs are lowered by 20: 25 and 45 give ">5&&<25", and 10 and 10 give "=-10".
   */
  public static String encodeCondition(int first, int second, boolean isTemper) {
    StringBuffer sb = new StringBuffer();
    if (isTemper) {
      if (first == second) {
        sb.append("=");
        sb.append(first - 20);
      } else if (first > second) {
        sb.append(">");
        sb.append(first - 20);
        sb.append("||");
        sb.append("<");
        sb.append(second - 20);
      } else if (first < second) {
        sb.append(">");
        sb.append(first - 20);
        sb.append("&&");
        sb.append("<");
        sb.append(second - 20);
      }
    } else {
      if (first == second) {
        sb.append("=");
        sb.append(first);
      } else if (first > second) {
        sb.append(">");
        sb.append(first);
        sb.append("||");
        sb.append("<");
        sb.append(second);
      } else if (first < second) {
        sb.append(">");
        sb.append(first);
        sb.append("&&");
        sb.append("<");
        sb.append(second);
      }
    }
    return sb.toString();
  }

  /**
   * 0-温度，1-湿度，2-光照
   *
   * @param type 0-温度，1-湿度，2-光照
   */
  public static String describeSensorValue(int value, int type) {
    // Appends the value, a unit or nothing, and a comma, then a band label. Value 20 with type 0
    // gives "20℃," plus the comfortable text. Any type other than 0 to 2 returns "".
    switch (type) {
      case 0:
        StringBuffer temper = new StringBuffer();
        temper.append(value);
        temper.append("℃,");
        // Temperature bands are 0 or below, 1 to 15, 16 to 28, and above 28.
        if (value <= 0) {
          temper.append(FunSDK.TS("very_cold"));
        } else if (value <= 15) {
          temper.append(FunSDK.TS("cold"));
        } else if (value <= 28) {
          temper.append(FunSDK.TS("comfortable"));
        } else {
          temper.append(FunSDK.TS("heat"));
        }
        return temper.toString();
      case 1:
        StringBuffer humid = new StringBuffer();
        humid.append(value);
        humid.append("%,");
        // Humidity bands are 40 or below, 41 to 60, and above 60.
        if (value <= 40) {
          humid.append(FunSDK.TS("dry"));
        } else if (value <= 60) {
          humid.append(FunSDK.TS("comfortable"));
        } else {
          humid.append(FunSDK.TS("damp"));
        }
        return humid.toString();
      case 2:
        StringBuffer light = new StringBuffer();
        light.append(value);
        light.append(",");
        // Light bands are 10 or below, 11 to 100, and above 100. The value has no unit.
        if (value <= 10) {
          light.append(FunSDK.TS("night"));
        } else if (value <= 100) {
          light.append(FunSDK.TS("dusk"));
        } else {
          light.append(FunSDK.TS("daytime"));
        }
        return light.toString();
    }
    return "";
  }

  /**
   * Each non-empty argument adds one line. A "\n" goes in only when text is already present, so a
   * condition that fails to parse at the start adds nothing, but one after earlier text still adds
   * its separator. For status, "1" selects the in_water text and any other non-empty value selects
   * no_water.
   */
  public static String buildSummary(String temperat, String light, String humid, String status) {
    StringBuffer sb = new StringBuffer();
    if (!TextUtils.isEmpty(temperat)) {
      sb.append(formatConditionLine(FunSDK.TS("temp"), "℃", temperat));
    }
    if (!TextUtils.isEmpty(light)) {
      if (sb.length() != 0) sb.append("\n");
      sb.append(formatConditionLine(FunSDK.TS("brightness"), "", light));
    }
    if (!TextUtils.isEmpty(humid)) {
      if (sb.length() != 0) sb.append("\n");
      sb.append(formatConditionLine(FunSDK.TS("humidity"), "%", humid));
    }
    if (!TextUtils.isEmpty(status)) {
      if (sb.length() != 0) sb.append("\n");
      if ("1".equals(status)) {
        sb.append(FunSDK.TS("flooding") + ":" + FunSDK.TS("in_water"));
      } else {
        sb.append(FunSDK.TS("flooding") + ":" + FunSDK.TS("no_water"));
      }

    }

    return sb.toString();
  }


  /**
   * The title and ":" are written first but are dropped when the result is "". ">20&&<30" with
   * unit "℃" gives "title:>20℃", the and_short text, then "<30℃". "=50" with "%" gives
   * "title:=50%".
   */
  public static String formatConditionLine(String title, String unit, String condition) {
    if (TextUtils.isEmpty(condition)) return "";
    String[] data = parseCondition(condition);
    if (data == null) return "";
    StringBuffer sb = new StringBuffer();
    sb.append(title);
    sb.append(":");
    int i = -1;
    switch (data[0]) {
      case "1": i = 0;
        break;
      case "2": i = 1;
        break;
      case "3": i = 2;
        break;
    }
    switch (i) {
      case 0:
        if (data.length != 3) return "";
        return sb.append(">")
                 .append(data[1])
                 .append(unit)
                 .append(FunSDK.TS("and_short") + "<")
                 .append(data[2])
                 .append(unit)
                 .toString();
      case 1:
        if (data.length != 3) return "";
        return sb.append(">")
                 .append(data[1])
                 .append(unit)
                 .append(FunSDK.TS("or_short") + "<")
                 .append(data[2])
                 .append(unit)
                 .toString();
      case 2:
        if (data.length != 2) return "";
        return sb.append("=")
                 .append(data[1])
                 .append(unit)
                 .toString();
    }
    return "";
  }


  /**
   * @return bit位为1时返回true，否则返回false
   */
  public static boolean isBitSet(int bit, int scr) {
    // Shifts scr right by bit and tests the lowest bit: for 5 (binary 101), bit 2 is true and bit
    // 1 is false.
    return ((scr >> bit) & 1) == 1;
  }

  /**
   * 将index位设为enable，其余位保持不变，只保留低4位
   *
   * @param index 位数值，从右往左
   */
  public static int replaceBitFlag(int index, int scr, boolean enable) {
    // Rebuilds the result from positions 0 to 3 only. Each position copies the current low bit of
    // scr, which shifts right every round, except position index, which takes enable. For index 1,
    // scr 21 (10101) and enable true, the bits 1,0,1,0 become 1,1,1,0, giving 7; bit 4 is dropped.
    // An index outside 0 to 3 just keeps the low four bits.
    int result = 0;
    for (int i = 0; i < 4; i++) {
      if (i == index) {
        result += (((enable ? 1 : 0) & 1) << i);
      } else {
        result += ((scr & 1) << i);
      }
      scr = scr >> 1;
    }
    return result;
  }
}
