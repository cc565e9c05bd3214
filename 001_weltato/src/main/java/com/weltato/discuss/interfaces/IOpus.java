/*
 * Extends the reply query contract with a genre id held as a string.
 */
package com.weltato.discuss.interfaces;

public interface IOpus extends IReplies {
    /**
     * 文体类型ID
     */
    public String getGenreId();

}
