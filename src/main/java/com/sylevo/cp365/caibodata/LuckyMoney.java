package com.sylevo.cp365.caibodata;

/**
 * A red packet won by a right guess (CheckNewData.hongbaoMsg). Nothing in the app reads its
 * fields, so it holds none.
 */
public class LuckyMoney {
}
