/* Stand-in for the user module's file-server address contract (marker; nothing is called through it). */
package com.weltato.user.interfaces;

public interface IFileUrlService {
}
