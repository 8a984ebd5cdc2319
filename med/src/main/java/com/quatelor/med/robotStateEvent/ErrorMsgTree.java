package com.quatelor.med.robotStateEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Message object structure: a message, its state and a tree of sub-messages
 */
public class ErrorMsgTree
{
    private String _message = "";
    private TileState _stateMessage = TileState.UNKNOWN;
    private List<ErrorMsgTree> _errorMsgTree = new ArrayList<ErrorMsgTree>();

    /**
     * Only a message plus an error state, the error message tree is an empty
     * list
     *
     * @param msg
     * @param state
     */
    public ErrorMsgTree(String msg, TileState state)
    {
        // Starts with a new mutable list, so children can be added later.
        this(msg, state, new ArrayList<ErrorMsgTree>());
    }

    /**
     * Full constructor
     *
     * @param msg
     * @param state
     * @param msgTree
     */
    public ErrorMsgTree(String msg, TileState state, List<ErrorMsgTree> msgTree)
    {
        _message = msg;
        _stateMessage = state;
        // The list is stored as given, not copied, so later changes to it also change equals,
        // hashCode and toString.
        _errorMsgTree = msgTree;
    }

    /**
     * Return message
     *
     * @return
     */
    public String getMessage()
    {
        return _message;
    }

    /**
     * Return message state (unknown, ok, error, warning)
     *
     * @return
     */
    public TileState getMessageState()
    {
        return _stateMessage;
    }

    /**
     * Return the tree of messages
     *
     * @return
     */
    public List<ErrorMsgTree> getMessagesTree()
    {
        return _errorMsgTree;
    }

    /**
     * Set method for _message
     */
    public boolean setMessage(String msg)
    {
        // An empty message is refused and the old one kept. A null msg throws here.
        if (msg.isEmpty()) {
            return false;
        }
        _message = msg;
        return true;
    }

    /**
     * Set method for _stateMessage
     */
    public boolean setMessageState(TileState state)
    {
        // UNKNOWN is refused, so once a state is set, this setter cannot turn it back to UNKNOWN.
        if (TileState.UNKNOWN == state) {
            return false;
        }
        _stateMessage = state;
        return true;
    }

    /**
     * Set method for _errorMsgTree
     */
    public boolean setMessagesTree(List<ErrorMsgTree> msgTree)
    {
        // Null is refused so that toString and equals can always dereference the list.
        if (msgTree == null) {
            return false;
        }
        _errorMsgTree = msgTree;
        return true;
    }

    @Override
    public String toString()
    {
        // For example, ERROR with "Brake" gives "ERROR : Brake ", followed by the children's list
        // text when there are any.
        String str = _stateMessage + " : " + _message + " ";

        if (!_errorMsgTree.isEmpty()) {
            str += _errorMsgTree.toString();
        }

        return str;
    }

    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof ErrorMsgTree)) {
            return false;
        }

        ErrorMsgTree msgTree = (ErrorMsgTree) object;
        // Children are compared recursively through List.equals, so their order matters.
        if (this._message.equals(msgTree.getMessage())
                && this._stateMessage == msgTree.getMessageState()
                && this._errorMsgTree.equals(msgTree.getMessagesTree())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        int result = 0;
        // Uses the same three fields as equals, so equal trees hash alike.
        result = 31 * result + (this._message == null ? 0 : this._message.hashCode());
        result = 31 * result + (this._stateMessage == null ? 0 : this._stateMessage.hashCode());
        result = 31 * result + (this._errorMsgTree == null ? 0 : this._errorMsgTree.hashCode());

        return result;
    }

}
