package com.vivo.tipshelper.util.common;

import accessibility.LogMessageUtils;

import vivo.util.VLog;

/** 日志工具类 */
public final class SLog {
  /**
   * Levels rise with severity; a message prints when sLogLevel is at least its level, so 0
   * silences everything.
   */
  private static final int VERBOSE = 1;
  private static final int DEBUG = 2;
  private static final int INFO = 3;
  private static final int WARN = 4;
  private static final int ERROR = 5;

  private static final String TAG_PREFIX = "tips_helper";
  // 6 is above every level, so all levels are printed
  private static int sLogLevel = 6;

  public static void d(String tag, String msg) {
    if (sLogLevel >= DEBUG) {
      VLog.d(vTag(tag), msg);
    }
  }

  public static void e(String tag, String msg) {
    if (sLogLevel >= ERROR) {
      VLog.e(vTag(tag), msg);
    }
  }

  public static void i(String tag, String msg) {
    if (sLogLevel >= INFO) {
      VLog.i(vTag(tag), msg);
    }
  }

  /**
   * 设置是否是调试模式,调试模式下打印日志，非调试模式下隐藏日志
   *
   * @param debugMode 是否调试模式
   */
  public static void setDebugMode(boolean debugMode) {
    // 6 enables all five levels and 0 disables all; there is no way to pick an intermediate level.
    sLogLevel = debugMode ? 6 : 0;
  }

  public static void v(String tag, String msg) {
    if (sLogLevel >= VERBOSE) {
      VLog.v(vTag(tag), msg);
    }
  }

  /**
   * Every tag gets the tips_helper prefix so all SDK output can be filtered together.
   */
  private static String vTag(String tag) {
    return LogMessageUtils.concat2(TAG_PREFIX, tag);
  }

  public static void w(String tag, String msg) {
    if (sLogLevel >= WARN) {
      VLog.w(vTag(tag), msg);
    }
  }

  /**
   * 输出五种调试级别日志
   *
   * @param tag 标签
   * @param msg 调试信息
   * @param tr 异常
   */
  public static void d(String tag, String msg, Throwable tr) {
    if (sLogLevel >= DEBUG) {
      VLog.d(vTag(tag), msg, tr);
    }
  }

  /**
   * @param tag 标签
   * @param msg 调试信息
   * @param tr 异常
   */
  public static void e(String tag, String msg, Throwable tr) {
    if (sLogLevel >= ERROR) {
      VLog.e(vTag(tag), msg, tr);
    }
  }

  /**
   * @param tag 标签
   * @param msg 调试信息
   * @param tr 异常
   */
  public static void i(String tag, String msg, Throwable tr) {
    if (sLogLevel >= INFO) {
      VLog.i(vTag(tag), msg, tr);
    }
  }

  /**
   * @param tag 标签
   * @param msg 调试信息
   * @param tr 异常
   */
  public static void v(String tag, String msg, Throwable tr) {
    if (sLogLevel >= VERBOSE) {
      VLog.v(vTag(tag), msg, tr);
    }
  }

  /**
   * @param tag 标签
   * @param msg 调试信息
   * @param tr 异常
   */
  public static void w(String tag, String msg, Throwable tr) {
    if (sLogLevel >= WARN) {
      VLog.w(vTag(tag), msg, tr);
    }
  }

  /**
   * @param tag 标签
   * @param tr 异常
   */
  public static void e(String tag, Throwable tr) {
    // tr must not be null, because its message is read before logging.
    if (sLogLevel >= ERROR) {
      VLog.e(vTag(tag), tr.getMessage(), tr);
    }
  }

  /**
   * @param tag 标签
   * @param tr 异常
   */
  public static void w(String tag, Throwable tr) {
    if (sLogLevel >= WARN) {
      VLog.w(vTag(tag), tr);
    }
  }

  private SLog() {}
}
