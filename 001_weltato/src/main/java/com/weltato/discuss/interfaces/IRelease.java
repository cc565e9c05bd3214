/*
 * Exposes a release's list of mark-person forms together with an integer mark type.
 */
package com.weltato.discuss.interfaces;

import com.weltato.discuss.form.discussion.MarkPersonAddForm;

import java.util.List;

public interface IRelease {

    public List<MarkPersonAddForm> getMarkPersons();

    public int getMarkType();
}
