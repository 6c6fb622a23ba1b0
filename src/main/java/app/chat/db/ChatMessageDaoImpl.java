package app.chat.db;

import android.database.Cursor;

import app.chat.util.ChatUtilsKt;
import com.lorvolia.im.core.model.IMChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style access to the chatMessage table. Every statement is built once in the constructor and
 * reused, and every reader maps the same seventeen columns back onto IMChatMessage.
 */
@SuppressWarnings("unchecked")
public final class ChatMessageDaoImpl extends ChatMessageDao {
    public final e.u.h_2 __db;
    public final e.u.c __insertionAdapterOfIMChatMessage;
    public final e.u.b_2 __deletionAdapterOfIMChatMessage;
    public final e.u.k_2 __preparedStmtOfDeleteAll;
    public final e.u.k_2 __preparedStmtOfUpdateSent;
    public final e.u.k_2 __preparedStmtOfUpdateSeenByRoom;
    public final e.u.k_2 __preparedStmtOfUpdateSeen;
    public final e.u.k_2 __preparedStmtOfUpdateMembers;
    public final e.u.k_2 __preparedStmtOfDeleteByRoom;

    /**
     * The order of steps here does not matter, because the SQL strings are only captured in this
     * constructor and are not run until a method uses them.
     */
    public ChatMessageDaoImpl(e.u.h_2 __db) {
        this.__db = __db;
        // INSERT OR REPLACE deletes any row that conflicts on a unique or primary key and inserts
        // the new one. Re-inserting a stored message therefore overwrites every column, including
        // isChatMsgSent and isChatMsgSeen.
        this.__insertionAdapterOfIMChatMessage = new e.u.c<IMChatMessage>(__db) {
            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `chatMessage`(`origin`,`msgType`,`msgVersion`,`timeToken`,`msgId`,`roomId`,`msgSenderId`,`msgText`,`msgMembers`,`msgMetaData`,`isChatMsgSent`,`isChatMsgSeen`,`imageOrVideoFilePath`,`imageOrVideoThumb`,`imageHeight`,`imageWidth`,`videoDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(e.w.a.f_2 stmt, IMChatMessage value) {
                if (value.origin == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.origin);
                }
                if (value.msgType == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.msgType);
                }
                if (value.msgVersion == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.msgVersion);
                }
                // timeToken is bound without a null branch, unlike the text columns.
                stmt.a(4, value.timeToken);
                if (value.msgId == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.msgId);
                }
                if (value.roomId == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, value.roomId);
                }
                if (value.msgSenderId == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.msgSenderId);
                }
                if (value.msgText == null) {
                    stmt.a(8);
                } else {
                    stmt.a(8, value.msgText);
                }
                // msgMembers and msgMetaData are stored as bytes from SerializeUtil.serialize and
                // read back with ChatUtilsKt.deserializeMsgMembers and deserializeMap. A change to
                // the byte format on one side must be made on the other, or stored rows stop
                // reading back.
                byte[] _tmp = SerializeUtil.serialize(value.msgMembers);
                if (_tmp == null) {
                    stmt.a(9);
                } else {
                    stmt.a(9, _tmp);
                }
                byte[] _tmp_1 = SerializeUtil.serialize(value.msgMetaData);
                if (_tmp_1 == null) {
                    stmt.a(10);
                } else {
                    stmt.a(10, _tmp_1);
                }
                final int _tmp_2;
                // Flags are stored as 1 or 0. The readers treat any non-zero value as true.
                _tmp_2 = value.isChatMsgSent ? 1 : 0;
                stmt.a(11, (long) _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isChatMsgSeen ? 1 : 0;
                stmt.a(12, (long) _tmp_3);
                // imageOrVideoFilePath belongs to the message itself. Columns 14 to 17 come from
                // msgMultimediaInfo instead.
                if (value.imageOrVideoFilePath == null) {
                    stmt.a(13);
                } else {
                    stmt.a(13, value.imageOrVideoFilePath);
                }
                // When msgMultimediaInfo is null, all four of its columns take the same branch as
                // a null field. On read the object is rebuilt only if at least one of these
                // columns is non-null. An info object whose four fields are all null therefore
                // comes back as null, not as an empty object.
                if (value.msgMultimediaInfo != null) {
                    if (value.msgMultimediaInfo.imageOrVideoThumb == null) {
                        stmt.a(14);
                    } else {
                        stmt.a(14, value.msgMultimediaInfo.imageOrVideoThumb);
                    }
                    if (value.msgMultimediaInfo.imageHeight == null) {
                        stmt.a(15);
                    } else {
                        stmt.a(15, value.msgMultimediaInfo.imageHeight);
                    }
                    if (value.msgMultimediaInfo.imageWidth == null) {
                        stmt.a(16);
                    } else {
                        stmt.a(16, value.msgMultimediaInfo.imageWidth);
                    }
                    if (value.msgMultimediaInfo.videoDuration == null) {
                        stmt.a(17);
                    } else {
                        stmt.a(17, value.msgMultimediaInfo.videoDuration);
                    }
                } else {
                    stmt.a(14);
                    stmt.a(15);
                    stmt.a(16);
                    stmt.a(17);
                }
            }
        };
        this.__deletionAdapterOfIMChatMessage = new e.u.b_2<IMChatMessage>(__db) {
            @Override
            public String c() {
                // Only msgId is used for the match; the rest of the passed message is ignored. A
                // null msgId matches no row, because `= NULL` is never true in SQL.
                return "DELETE FROM `chatMessage` WHERE `msgId` = ?";
            }

            @Override
            public void a(e.w.a.f_2 stmt, IMChatMessage value) {
                if (value.msgId == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.msgId);
                }
            }
        };
        // The update adapter is built but never kept in a field.
        new e.u.b_2<IMChatMessage>(__db) {
            @Override
            public String c() {
                return "UPDATE OR ABORT `chatMessage` SET `origin` = ?,`msgType` = ?,`msgVersion` = ?,`timeToken` = ?,`msgId` = ?,`roomId` = ?,`msgSenderId` = ?,`msgText` = ?,`msgMembers` = ?,`msgMetaData` = ?,`isChatMsgSent` = ?,`isChatMsgSeen` = ?,`imageOrVideoFilePath` = ?,`imageOrVideoThumb` = ?,`imageHeight` = ?,`imageWidth` = ?,`videoDuration` = ? WHERE `msgId` = ?";
            }

            @Override
            public void a(e.w.a.f_2 stmt, IMChatMessage value) {
                if (value.origin == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.origin);
                }
                if (value.msgType == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.msgType);
                }
                if (value.msgVersion == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.msgVersion);
                }
                stmt.a(4, value.timeToken);
                if (value.msgId == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.msgId);
                }
                if (value.roomId == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, value.roomId);
                }
                if (value.msgSenderId == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.msgSenderId);
                }
                if (value.msgText == null) {
                    stmt.a(8);
                } else {
                    stmt.a(8, value.msgText);
                }
                byte[] _tmp = SerializeUtil.serialize(value.msgMembers);
                if (_tmp == null) {
                    stmt.a(9);
                } else {
                    stmt.a(9, _tmp);
                }
                byte[] _tmp_1 = SerializeUtil.serialize(value.msgMetaData);
                if (_tmp_1 == null) {
                    stmt.a(10);
                } else {
                    stmt.a(10, _tmp_1);
                }
                final int _tmp_2;
                _tmp_2 = value.isChatMsgSent ? 1 : 0;
                stmt.a(11, (long) _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isChatMsgSeen ? 1 : 0;
                stmt.a(12, (long) _tmp_3);
                if (value.imageOrVideoFilePath == null) {
                    stmt.a(13);
                } else {
                    stmt.a(13, value.imageOrVideoFilePath);
                }
                if (value.msgMultimediaInfo != null) {
                    if (value.msgMultimediaInfo.imageOrVideoThumb == null) {
                        stmt.a(14);
                    } else {
                        stmt.a(14, value.msgMultimediaInfo.imageOrVideoThumb);
                    }
                    if (value.msgMultimediaInfo.imageHeight == null) {
                        stmt.a(15);
                    } else {
                        stmt.a(15, value.msgMultimediaInfo.imageHeight);
                    }
                    if (value.msgMultimediaInfo.imageWidth == null) {
                        stmt.a(16);
                    } else {
                        stmt.a(16, value.msgMultimediaInfo.imageWidth);
                    }
                    if (value.msgMultimediaInfo.videoDuration == null) {
                        stmt.a(17);
                    } else {
                        stmt.a(17, value.msgMultimediaInfo.videoDuration);
                    }
                } else {
                    stmt.a(14);
                    stmt.a(15);
                    stmt.a(16);
                    stmt.a(17);
                }
                if (value.msgId == null) {
                    stmt.a(18);
                } else {
                    stmt.a(18, value.msgId);
                }
            }
        };
        // Each of these statements is built once and reused. Its placeholder order must agree with
        // the positions bound by the method that uses it.
        this.__preparedStmtOfDeleteAll = new e.u.k_2(__db) {
            @Override
            public String c() {
                final String _query = "DELETE FROM chatMessage";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSent = new e.u.k_2(__db) {
            @Override
            public String c() {
                // Placeholder order is isChatMsgSent, then timeToken, then msgId.
                final String _query = "UPDATE chatMessage SET isChatMsgSent = ?, timeToken = ? WHERE msgId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSeenByRoom = new e.u.k_2(__db) {
            @Override
            public String c() {
                // Changes every message in the room at once, whatever its sender.
                final String _query = "UPDATE chatMessage SET isChatMsgSeen = ? WHERE roomId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSeen = new e.u.k_2(__db) {
            @Override
            public String c() {
                final String _query = "UPDATE chatMessage SET isChatMsgSeen = ? WHERE msgId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateMembers = new e.u.k_2(__db) {
            @Override
            public String c() {
                // The value bound here must be in the same byte format the insert writes, or
                // deserializeMsgMembers will not read it back.
                final String _query = "UPDATE chatMessage SET msgMembers = ? WHERE msgId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByRoom = new e.u.k_2(__db) {
            @Override
            public String c() {
                final String _query = "DELETE FROM chatMessage WHERE roomId = ?";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        final e.w.a.f_2 _stmt = __preparedStmtOfDeleteAll.a();
        // Both calls in the finally block run whether or not the statement throws. __db.k() is
        // reached only when the statement completed.
        __db.b();
        try {
            ((e.w.a.g.e_2) _stmt).b();
            __db.k();
        } finally {
            __db.d();
            __preparedStmtOfDeleteAll.a(_stmt);
        }
    }

    @Override
    public void updateSeenStatement(final String msgId, final boolean seen) {
        final e.w.a.f_2 _stmt = __preparedStmtOfUpdateSeen.a();
        int _argIndex = 1;
        final int _tmp;
        _tmp = seen ? 1 : 0;
        _stmt.a(_argIndex, (long) _tmp);
        _argIndex = 2;
        // A null msgId updates nothing, since `msgId = NULL` matches no row.
        if (msgId == null) {
            _stmt.a(_argIndex);
        } else {
            _stmt.a(_argIndex, msgId);
        }
        // Same finally pattern as deleteAll: both closing calls always run, and __db.k() only
        // after a successful update.
        __db.b();
        try {
            ((e.w.a.g.e_2) _stmt).b();
            __db.k();
        } finally {
            __db.d();
            __preparedStmtOfUpdateSeen.a(_stmt);
        }
    }

    @Override
    public IMChatMessage getMessageById(final String msgId) {
        // LIMIT 1 keeps at most one row even if msgId were not unique. Which row wins is then not
        // defined, since there is no ORDER BY.
        String _sql = "SELECT * FROM chatMessage WHERE msgId = ? LIMIT 1";
        final e.u.j_2 _statement = e.u.j_2.a(_sql, 1);
        int _argIndex = 1;
        if (msgId == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, msgId);
        }
        final Cursor _cursor = e.u.m.a.a(__db, _statement, false);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter. Each
            // named column must still exist in the table.
            final int _cursorIndexOfOrigin = d.a.a.a.a.a(_cursor, "origin");
            final int _cursorIndexOfMsgType = d.a.a.a.a.a(_cursor, "msgType");
            final int _cursorIndexOfMsgVersion = d.a.a.a.a.a(_cursor, "msgVersion");
            final int _cursorIndexOfTimeToken = d.a.a.a.a.a(_cursor, "timeToken");
            final int _cursorIndexOfMsgId = d.a.a.a.a.a(_cursor, "msgId");
            final int _cursorIndexOfRoomId = d.a.a.a.a.a(_cursor, "roomId");
            final int _cursorIndexOfMsgSenderId = d.a.a.a.a.a(_cursor, "msgSenderId");
            final int _cursorIndexOfMsgText = d.a.a.a.a.a(_cursor, "msgText");
            final int _cursorIndexOfMsgMembers = d.a.a.a.a.a(_cursor, "msgMembers");
            final int _cursorIndexOfMsgMetaData = d.a.a.a.a.a(_cursor, "msgMetaData");
            final int _cursorIndexOfIsChatMsgSent = d.a.a.a.a.a(_cursor, "isChatMsgSent");
            final int _cursorIndexOfIsChatMsgSeen = d.a.a.a.a.a(_cursor, "isChatMsgSeen");
            final int _cursorIndexOfImageOrVideoFilePath = d.a.a.a.a.a(_cursor, "imageOrVideoFilePath");
            final int _cursorIndexOfImageOrVideoThumb = d.a.a.a.a.a(_cursor, "imageOrVideoThumb");
            final int _cursorIndexOfImageHeight = d.a.a.a.a.a(_cursor, "imageHeight");
            final int _cursorIndexOfImageWidth = d.a.a.a.a.a(_cursor, "imageWidth");
            final int _cursorIndexOfVideoDuration = d.a.a.a.a.a(_cursor, "videoDuration");
            IMChatMessage _result;
            if (_cursor.moveToFirst()) {
                final IMChatMessage.IMMultimediaInfo _tmpMsgMultimediaInfo;
                // An info object is created only if any of the four media columns holds a value.
                // See the matching rule in the insert binder.
                if (!_cursor.isNull(_cursorIndexOfImageOrVideoThumb) || !_cursor.isNull(_cursorIndexOfImageHeight) || !_cursor.isNull(_cursorIndexOfImageWidth) || !_cursor.isNull(_cursorIndexOfVideoDuration)) {
                    _tmpMsgMultimediaInfo = new IMChatMessage.IMMultimediaInfo();
                    _tmpMsgMultimediaInfo.imageOrVideoThumb = _cursor.getString(_cursorIndexOfImageOrVideoThumb);
                    _tmpMsgMultimediaInfo.imageHeight = _cursor.getString(_cursorIndexOfImageHeight);
                    _tmpMsgMultimediaInfo.imageWidth = _cursor.getString(_cursorIndexOfImageWidth);
                    _tmpMsgMultimediaInfo.videoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
                } else {
                    _tmpMsgMultimediaInfo = null;
                }
                _result = new IMChatMessage();
                _result.origin = _cursor.getString(_cursorIndexOfOrigin);
                _result.msgType = _cursor.getString(_cursorIndexOfMsgType);
                _result.msgVersion = _cursor.getString(_cursorIndexOfMsgVersion);
                _result.timeToken = _cursor.getLong(_cursorIndexOfTimeToken);
                _result.msgId = _cursor.getString(_cursorIndexOfMsgId);
                _result.roomId = _cursor.getString(_cursorIndexOfRoomId);
                _result.msgSenderId = _cursor.getString(_cursorIndexOfMsgSenderId);
                _result.msgText = _cursor.getString(_cursorIndexOfMsgText);
                // These helpers must read the format SerializeUtil.serialize wrote.
                _result.msgMembers = ChatUtilsKt.deserializeMsgMembers(_cursor.getBlob(_cursorIndexOfMsgMembers));
                _result.msgMetaData = ChatUtilsKt.deserializeMap(_cursor.getBlob(_cursorIndexOfMsgMetaData));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsChatMsgSent);
                _result.isChatMsgSent = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsChatMsgSeen);
                _result.isChatMsgSeen = _tmp_1 != 0;
                _result.imageOrVideoFilePath = _cursor.getString(_cursorIndexOfImageOrVideoFilePath);
                _result.msgMultimediaInfo = _tmpMsgMultimediaInfo;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<IMChatMessage> getAllMessages() {
        String _sql = "SELECT * FROM chatMessage WHERE isChatMsgSeen = 0";
        final e.u.j_2 _statement = e.u.j_2.a(_sql, 0);
        final Cursor _cursor = e.u.m.a.a(__db, _statement, false);
        try {
            final int _cursorIndexOfOrigin = d.a.a.a.a.a(_cursor, "origin");
            final int _cursorIndexOfMsgType = d.a.a.a.a.a(_cursor, "msgType");
            final int _cursorIndexOfMsgVersion = d.a.a.a.a.a(_cursor, "msgVersion");
            final int _cursorIndexOfTimeToken = d.a.a.a.a.a(_cursor, "timeToken");
            final int _cursorIndexOfMsgId = d.a.a.a.a.a(_cursor, "msgId");
            final int _cursorIndexOfRoomId = d.a.a.a.a.a(_cursor, "roomId");
            final int _cursorIndexOfMsgSenderId = d.a.a.a.a.a(_cursor, "msgSenderId");
            final int _cursorIndexOfMsgText = d.a.a.a.a.a(_cursor, "msgText");
            final int _cursorIndexOfMsgMembers = d.a.a.a.a.a(_cursor, "msgMembers");
            final int _cursorIndexOfMsgMetaData = d.a.a.a.a.a(_cursor, "msgMetaData");
            final int _cursorIndexOfIsChatMsgSent = d.a.a.a.a.a(_cursor, "isChatMsgSent");
            final int _cursorIndexOfIsChatMsgSeen = d.a.a.a.a.a(_cursor, "isChatMsgSeen");
            final int _cursorIndexOfImageOrVideoFilePath = d.a.a.a.a.a(_cursor, "imageOrVideoFilePath");
            final int _cursorIndexOfImageOrVideoThumb = d.a.a.a.a.a(_cursor, "imageOrVideoThumb");
            final int _cursorIndexOfImageHeight = d.a.a.a.a.a(_cursor, "imageHeight");
            final int _cursorIndexOfImageWidth = d.a.a.a.a.a(_cursor, "imageWidth");
            final int _cursorIndexOfVideoDuration = d.a.a.a.a.a(_cursor, "videoDuration");
            // The list is sized from the row count up front. An empty result gives an empty list,
            // never null.
            final List<IMChatMessage> _result = new ArrayList<IMChatMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final IMChatMessage _item;
                final IMChatMessage.IMMultimediaInfo _tmpMsgMultimediaInfo;
                if (!_cursor.isNull(_cursorIndexOfImageOrVideoThumb) || !_cursor.isNull(_cursorIndexOfImageHeight) || !_cursor.isNull(_cursorIndexOfImageWidth) || !_cursor.isNull(_cursorIndexOfVideoDuration)) {
                    _tmpMsgMultimediaInfo = new IMChatMessage.IMMultimediaInfo();
                    _tmpMsgMultimediaInfo.imageOrVideoThumb = _cursor.getString(_cursorIndexOfImageOrVideoThumb);
                    _tmpMsgMultimediaInfo.imageHeight = _cursor.getString(_cursorIndexOfImageHeight);
                    _tmpMsgMultimediaInfo.imageWidth = _cursor.getString(_cursorIndexOfImageWidth);
                    _tmpMsgMultimediaInfo.videoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
                } else {
                    _tmpMsgMultimediaInfo = null;
                }
                _item = new IMChatMessage();
                _item.origin = _cursor.getString(_cursorIndexOfOrigin);
                _item.msgType = _cursor.getString(_cursorIndexOfMsgType);
                _item.msgVersion = _cursor.getString(_cursorIndexOfMsgVersion);
                _item.timeToken = _cursor.getLong(_cursorIndexOfTimeToken);
                _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
                _item.msgSenderId = _cursor.getString(_cursorIndexOfMsgSenderId);
                _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
                _item.msgMembers = ChatUtilsKt.deserializeMsgMembers(_cursor.getBlob(_cursorIndexOfMsgMembers));
                _item.msgMetaData = ChatUtilsKt.deserializeMap(_cursor.getBlob(_cursorIndexOfMsgMetaData));
                final boolean _tmpIsChatMsgSent;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsChatMsgSent);
                _tmpIsChatMsgSent = _tmp != 0;
                _item.isChatMsgSent = _tmpIsChatMsgSent;
                final boolean _tmpIsChatMsgSeen;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsChatMsgSeen);
                _tmpIsChatMsgSeen = _tmp_1 != 0;
                _item.isChatMsgSeen = _tmpIsChatMsgSeen;
                _item.imageOrVideoFilePath = _cursor.getString(_cursorIndexOfImageOrVideoFilePath);
                _item.msgMultimediaInfo = _tmpMsgMultimediaInfo;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<IMChatMessage> getRoomMessages(final String msgText) {
        // No ORDER BY, so row order is not guaranteed.
        String _sql = "SELECT * FROM chatMessage WHERE msgText LIKE ?";
        final e.u.j_2 _statement = e.u.j_2.a(_sql, 1);
        int _argIndex = 1;
        if (msgText == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, msgText);
        }
        final Cursor _cursor = e.u.m.a.a(__db, _statement, false);
        try {
            final int _cursorIndexOfOrigin = d.a.a.a.a.a(_cursor, "origin");
            final int _cursorIndexOfMsgType = d.a.a.a.a.a(_cursor, "msgType");
            final int _cursorIndexOfMsgVersion = d.a.a.a.a.a(_cursor, "msgVersion");
            final int _cursorIndexOfTimeToken = d.a.a.a.a.a(_cursor, "timeToken");
            final int _cursorIndexOfMsgId = d.a.a.a.a.a(_cursor, "msgId");
            final int _cursorIndexOfRoomId = d.a.a.a.a.a(_cursor, "roomId");
            final int _cursorIndexOfMsgSenderId = d.a.a.a.a.a(_cursor, "msgSenderId");
            final int _cursorIndexOfMsgText = d.a.a.a.a.a(_cursor, "msgText");
            final int _cursorIndexOfMsgMembers = d.a.a.a.a.a(_cursor, "msgMembers");
            final int _cursorIndexOfMsgMetaData = d.a.a.a.a.a(_cursor, "msgMetaData");
            final int _cursorIndexOfIsChatMsgSent = d.a.a.a.a.a(_cursor, "isChatMsgSent");
            final int _cursorIndexOfIsChatMsgSeen = d.a.a.a.a.a(_cursor, "isChatMsgSeen");
            final int _cursorIndexOfImageOrVideoFilePath = d.a.a.a.a.a(_cursor, "imageOrVideoFilePath");
            final int _cursorIndexOfImageOrVideoThumb = d.a.a.a.a.a(_cursor, "imageOrVideoThumb");
            final int _cursorIndexOfImageHeight = d.a.a.a.a.a(_cursor, "imageHeight");
            final int _cursorIndexOfImageWidth = d.a.a.a.a.a(_cursor, "imageWidth");
            final int _cursorIndexOfVideoDuration = d.a.a.a.a.a(_cursor, "videoDuration");
            final List<IMChatMessage> _result = new ArrayList<IMChatMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final IMChatMessage _item;
                final IMChatMessage.IMMultimediaInfo _tmpMsgMultimediaInfo;
                if (!_cursor.isNull(_cursorIndexOfImageOrVideoThumb) || !_cursor.isNull(_cursorIndexOfImageHeight) || !_cursor.isNull(_cursorIndexOfImageWidth) || !_cursor.isNull(_cursorIndexOfVideoDuration)) {
                    _tmpMsgMultimediaInfo = new IMChatMessage.IMMultimediaInfo();
                    _tmpMsgMultimediaInfo.imageOrVideoThumb = _cursor.getString(_cursorIndexOfImageOrVideoThumb);
                    _tmpMsgMultimediaInfo.imageHeight = _cursor.getString(_cursorIndexOfImageHeight);
                    _tmpMsgMultimediaInfo.imageWidth = _cursor.getString(_cursorIndexOfImageWidth);
                    _tmpMsgMultimediaInfo.videoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
                } else {
                    _tmpMsgMultimediaInfo = null;
                }
                _item = new IMChatMessage();
                _item.origin = _cursor.getString(_cursorIndexOfOrigin);
                _item.msgType = _cursor.getString(_cursorIndexOfMsgType);
                _item.msgVersion = _cursor.getString(_cursorIndexOfMsgVersion);
                _item.timeToken = _cursor.getLong(_cursorIndexOfTimeToken);
                _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
                _item.msgSenderId = _cursor.getString(_cursorIndexOfMsgSenderId);
                _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
                _item.msgMembers = ChatUtilsKt.deserializeMsgMembers(_cursor.getBlob(_cursorIndexOfMsgMembers));
                _item.msgMetaData = ChatUtilsKt.deserializeMap(_cursor.getBlob(_cursorIndexOfMsgMetaData));
                final boolean _tmpIsChatMsgSent;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsChatMsgSent);
                _tmpIsChatMsgSent = _tmp != 0;
                _item.isChatMsgSent = _tmpIsChatMsgSent;
                final boolean _tmpIsChatMsgSeen;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsChatMsgSeen);
                _tmpIsChatMsgSeen = _tmp_1 != 0;
                _item.isChatMsgSeen = _tmpIsChatMsgSeen;
                _item.imageOrVideoFilePath = _cursor.getString(_cursorIndexOfImageOrVideoFilePath);
                _item.msgMultimediaInfo = _tmpMsgMultimediaInfo;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<IMChatMessage> getUnsentMessages(final String roomId) {
        String _sql = "SELECT * FROM chatMessage WHERE roomId = ? ORDER BY timeToken";
        final e.u.j_2 _statement = e.u.j_2.a(_sql, 1);
        int _argIndex = 1;
        // A null roomId matches no row and gives an empty list.
        if (roomId == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, roomId);
        }
        final Cursor _cursor = e.u.m.a.a(__db, _statement, false);
        try {
            final int _cursorIndexOfOrigin = d.a.a.a.a.a(_cursor, "origin");
            final int _cursorIndexOfMsgType = d.a.a.a.a.a(_cursor, "msgType");
            final int _cursorIndexOfMsgVersion = d.a.a.a.a.a(_cursor, "msgVersion");
            final int _cursorIndexOfTimeToken = d.a.a.a.a.a(_cursor, "timeToken");
            final int _cursorIndexOfMsgId = d.a.a.a.a.a(_cursor, "msgId");
            final int _cursorIndexOfRoomId = d.a.a.a.a.a(_cursor, "roomId");
            final int _cursorIndexOfMsgSenderId = d.a.a.a.a.a(_cursor, "msgSenderId");
            final int _cursorIndexOfMsgText = d.a.a.a.a.a(_cursor, "msgText");
            final int _cursorIndexOfMsgMembers = d.a.a.a.a.a(_cursor, "msgMembers");
            final int _cursorIndexOfMsgMetaData = d.a.a.a.a.a(_cursor, "msgMetaData");
            final int _cursorIndexOfIsChatMsgSent = d.a.a.a.a.a(_cursor, "isChatMsgSent");
            final int _cursorIndexOfIsChatMsgSeen = d.a.a.a.a.a(_cursor, "isChatMsgSeen");
            final int _cursorIndexOfImageOrVideoFilePath = d.a.a.a.a.a(_cursor, "imageOrVideoFilePath");
            final int _cursorIndexOfImageOrVideoThumb = d.a.a.a.a.a(_cursor, "imageOrVideoThumb");
            final int _cursorIndexOfImageHeight = d.a.a.a.a.a(_cursor, "imageHeight");
            final int _cursorIndexOfImageWidth = d.a.a.a.a.a(_cursor, "imageWidth");
            final int _cursorIndexOfVideoDuration = d.a.a.a.a.a(_cursor, "videoDuration");
            final List<IMChatMessage> _result = new ArrayList<IMChatMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final IMChatMessage _item;
                final IMChatMessage.IMMultimediaInfo _tmpMsgMultimediaInfo;
                if (!_cursor.isNull(_cursorIndexOfImageOrVideoThumb) || !_cursor.isNull(_cursorIndexOfImageHeight) || !_cursor.isNull(_cursorIndexOfImageWidth) || !_cursor.isNull(_cursorIndexOfVideoDuration)) {
                    _tmpMsgMultimediaInfo = new IMChatMessage.IMMultimediaInfo();
                    _tmpMsgMultimediaInfo.imageOrVideoThumb = _cursor.getString(_cursorIndexOfImageOrVideoThumb);
                    _tmpMsgMultimediaInfo.imageHeight = _cursor.getString(_cursorIndexOfImageHeight);
                    _tmpMsgMultimediaInfo.imageWidth = _cursor.getString(_cursorIndexOfImageWidth);
                    _tmpMsgMultimediaInfo.videoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
                } else {
                    _tmpMsgMultimediaInfo = null;
                }
                _item = new IMChatMessage();
                _item.origin = _cursor.getString(_cursorIndexOfOrigin);
                _item.msgType = _cursor.getString(_cursorIndexOfMsgType);
                _item.msgVersion = _cursor.getString(_cursorIndexOfMsgVersion);
                _item.timeToken = _cursor.getLong(_cursorIndexOfTimeToken);
                _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
                _item.msgSenderId = _cursor.getString(_cursorIndexOfMsgSenderId);
                _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
                _item.msgMembers = ChatUtilsKt.deserializeMsgMembers(_cursor.getBlob(_cursorIndexOfMsgMembers));
                _item.msgMetaData = ChatUtilsKt.deserializeMap(_cursor.getBlob(_cursorIndexOfMsgMetaData));
                final boolean _tmpIsChatMsgSent;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsChatMsgSent);
                _tmpIsChatMsgSent = _tmp != 0;
                _item.isChatMsgSent = _tmpIsChatMsgSent;
                final boolean _tmpIsChatMsgSeen;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsChatMsgSeen);
                _tmpIsChatMsgSeen = _tmp_1 != 0;
                _item.isChatMsgSeen = _tmpIsChatMsgSeen;
                _item.imageOrVideoFilePath = _cursor.getString(_cursorIndexOfImageOrVideoFilePath);
                _item.msgMultimediaInfo = _tmpMsgMultimediaInfo;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<IMChatMessage> getUnseenMessages(final String roomId) {
        String _sql = "SELECT * FROM chatMessage WHERE roomId = ?";
        final e.u.j_2 _statement = e.u.j_2.a(_sql, 1);
        int _argIndex = 1;
        if (roomId == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, roomId);
        }
        final Cursor _cursor = e.u.m.a.a(__db, _statement, false);
        try {
            final int _cursorIndexOfOrigin = d.a.a.a.a.a(_cursor, "origin");
            final int _cursorIndexOfMsgType = d.a.a.a.a.a(_cursor, "msgType");
            final int _cursorIndexOfMsgVersion = d.a.a.a.a.a(_cursor, "msgVersion");
            final int _cursorIndexOfTimeToken = d.a.a.a.a.a(_cursor, "timeToken");
            final int _cursorIndexOfMsgId = d.a.a.a.a.a(_cursor, "msgId");
            final int _cursorIndexOfRoomId = d.a.a.a.a.a(_cursor, "roomId");
            final int _cursorIndexOfMsgSenderId = d.a.a.a.a.a(_cursor, "msgSenderId");
            final int _cursorIndexOfMsgText = d.a.a.a.a.a(_cursor, "msgText");
            final int _cursorIndexOfMsgMembers = d.a.a.a.a.a(_cursor, "msgMembers");
            final int _cursorIndexOfMsgMetaData = d.a.a.a.a.a(_cursor, "msgMetaData");
            final int _cursorIndexOfIsChatMsgSent = d.a.a.a.a.a(_cursor, "isChatMsgSent");
            final int _cursorIndexOfIsChatMsgSeen = d.a.a.a.a.a(_cursor, "isChatMsgSeen");
            final int _cursorIndexOfImageOrVideoFilePath = d.a.a.a.a.a(_cursor, "imageOrVideoFilePath");
            final int _cursorIndexOfImageOrVideoThumb = d.a.a.a.a.a(_cursor, "imageOrVideoThumb");
            final int _cursorIndexOfImageHeight = d.a.a.a.a.a(_cursor, "imageHeight");
            final int _cursorIndexOfImageWidth = d.a.a.a.a.a(_cursor, "imageWidth");
            final int _cursorIndexOfVideoDuration = d.a.a.a.a.a(_cursor, "videoDuration");
            final List<IMChatMessage> _result = new ArrayList<IMChatMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final IMChatMessage _item;
                final IMChatMessage.IMMultimediaInfo _tmpMsgMultimediaInfo;
                if (!_cursor.isNull(_cursorIndexOfImageOrVideoThumb) || !_cursor.isNull(_cursorIndexOfImageHeight) || !_cursor.isNull(_cursorIndexOfImageWidth) || !_cursor.isNull(_cursorIndexOfVideoDuration)) {
                    _tmpMsgMultimediaInfo = new IMChatMessage.IMMultimediaInfo();
                    _tmpMsgMultimediaInfo.imageOrVideoThumb = _cursor.getString(_cursorIndexOfImageOrVideoThumb);
                    _tmpMsgMultimediaInfo.imageHeight = _cursor.getString(_cursorIndexOfImageHeight);
                    _tmpMsgMultimediaInfo.imageWidth = _cursor.getString(_cursorIndexOfImageWidth);
                    _tmpMsgMultimediaInfo.videoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
                } else {
                    _tmpMsgMultimediaInfo = null;
                }
                _item = new IMChatMessage();
                _item.origin = _cursor.getString(_cursorIndexOfOrigin);
                _item.msgType = _cursor.getString(_cursorIndexOfMsgType);
                _item.msgVersion = _cursor.getString(_cursorIndexOfMsgVersion);
                _item.timeToken = _cursor.getLong(_cursorIndexOfTimeToken);
                _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
                _item.msgSenderId = _cursor.getString(_cursorIndexOfMsgSenderId);
                _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
                _item.msgMembers = ChatUtilsKt.deserializeMsgMembers(_cursor.getBlob(_cursorIndexOfMsgMembers));
                _item.msgMetaData = ChatUtilsKt.deserializeMap(_cursor.getBlob(_cursorIndexOfMsgMetaData));
                final boolean _tmpIsChatMsgSent;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsChatMsgSent);
                _tmpIsChatMsgSent = _tmp != 0;
                _item.isChatMsgSent = _tmpIsChatMsgSent;
                final boolean _tmpIsChatMsgSeen;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsChatMsgSeen);
                _tmpIsChatMsgSeen = _tmp_1 != 0;
                _item.isChatMsgSeen = _tmpIsChatMsgSeen;
                _item.imageOrVideoFilePath = _cursor.getString(_cursorIndexOfImageOrVideoFilePath);
                _item.msgMultimediaInfo = _tmpMsgMultimediaInfo;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public long getLatestTimeToken(final String roomId) {
        // An aggregate without GROUP BY always yields exactly one row. For a room with no
        // messages, or a null roomId, that row holds NULL rather than no row.
        String _sql = "SELECT max(timeToken) FROM chatMessage WHERE roomId = ?";
        final e.u.j_2 _statement = e.u.j_2.a(_sql, 1);
        int _argIndex = 1;
        if (roomId == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, roomId);
        }
        final Cursor _cursor = e.u.m.a.a(__db, _statement, false);
        try {
            final long _result;
            // Because max() always returns a row, the 0 branch below only covers a cursor with no
            // rows. It does not cover an empty room.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }
}
