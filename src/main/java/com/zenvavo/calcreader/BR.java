/*
 * Ids of the variables of the reader's bound layouts (setVariable, notifyPropertyChanged); 0 is "all".
 */
package com.zenvavo.calcreader;

public class BR {
  public static final int _all = 0;
  public static final int chapter = 1;
  public static final int clickListener = 2;
  public static final int dateListener = 3;
  public static final int field = 4;
  public static final int fieldValueAdapter = 5;
  public static final int filePath = 6;
  public static final int inputListAdapter = 7;
  public static final int item = 8;
  public static final int javascriptInterface = 9;
  public static final int libraryData = 10;
  public static final int nextTopicWithChapter = 11;
  public static final int position = 12;
  public static final int prevTopicWithChapter = 13;
  public static final int query = 14;
  public static final int tape = 15;
  public static final int timeListener = 16;
  public static final int topic = 17;
  public static final int topicWithChapter = 18;
  public static final int unitListAdapter = 19;
  public static final int viewModel = 20;
  public static final int webViewClient = 21;
}
