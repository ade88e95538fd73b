package com.pririria.zhdj.entity;

/**
 * A today-news item on the home page (only used as a list type).
 */
public class TodayNewsEntity {
}
