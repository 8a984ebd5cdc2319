/*
 * A node in a tree of error messages: a state, a text and its child nodes.
 */
package com.quatelor.med.robotstate;

import java.util.List;

public interface IErrorMsgTree {
    ETileState getMessageState();

    String getMessage();

    List<IErrorMsgTree> getMessagesTree();
}
