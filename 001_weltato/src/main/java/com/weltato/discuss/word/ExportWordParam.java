/*
 * Holds the file extension appended to each generated Word export file name.
 */
package com.weltato.discuss.word;

/**
 *
 * 导出的word的参数
 *
 */
public class ExportWordParam{
    public static String SUFFIX = ".doc";
}
