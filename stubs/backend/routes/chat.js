// Stand-in routes for the discussion forum and the chat. Seed data: seed/chat.json.
//
// Discussion forum (DiscussionService; [auth] all):
//   GET    /api/v1/elmeno/discussion/student        ?institutionCalendarId&programId&year&term&level&rotation&rotationCount&courseId
//                                                   -> the course's discussions and their reply counts (the user's courses only)
//   GET    /api/v1/elmeno/discussion/reply          ?discussionId -> its replies (marked read by the user) and the discussion
//   POST   /api/v1/elmeno/discussion/reply          {comment, author, discussion_id, user_type, reply_id?, _id?}: a new reply
//                                                   (a thread reply with reply_id), or the user's own reply edited (_id)
//   DELETE /api/v1/elmeno/discussion/reply          ?replyId: the user's own reply and its thread
//   POST   /api/v1/elmeno/discussion/like           ?discussionId: likes the discussion, or takes the like back
//   POST   /api/v1/elmeno/discussion/reply/like     ?replyId: the same for a reply
//   GET    /api/v1/elmeno/discussion/attachment     ?commentId (the discussion) &studentGuid (the attachment) -> its address
//   GET    /files/discussion/:attachmentId/:name    the attachment itself (plain text)
//
// Native chat (ChatService; [auth] all; people are named by their user number, as the app's chat screens do):
//   GET    /api/v1/elmeno/chat/channels/recent      ?tab(allChat|courseChat)&mode(all|unread|staff|student)&pageNo&limit
//                                                   &institutionCalendarId&userId&userName&searchKey -> a page of the user's channels
//   POST   /api/v1/elmeno/chat/channels             {institutionCalendarId, type, userId, courseId, rotationCount, term} -> the course's channels
//   POST   /api/v1/elmeno/chat/private-channel      {_institution_calendar_id, from, to} -> the private channel of the two (made once)
//   GET    /api/v1/elmeno/chat/users                ?role&search&institutionCalendarId -> people who share a course with the user
//   GET    /api/v1/elmeno/chat/channel/:id/messages ?page&limit -> a page of messages, newest page first (marks the channel read)
//   GET    /api/v1/elmeno/chat/channel/:id/profile  ?status(participants|attachments)&search&page&limit -> members or shared files
//   DELETE /api/v1/elmeno/chat/message/:id          the user's own message for everyone, another's for the user; a channel id: the whole chat for the user
//   POST   /api/v1/elmeno/chat/forward              {_institution_calendar_id, messageId, from, toUsers: [{userId, channelId?}]}
//   POST   /api/v1/elmeno/chat/attachment           multipart "file" -> [its address]
//   GET    /api/v1/elmeno/chat/signed-url           ?key (an attachment's address) -> a signed address for it
//   GET    /files/chat/:key                         an uploaded attachment (?expires&signature from signed-url)
// Socket.io (the chat room of a channel): the app emits "join-room" {roomId, userId} (answered on "join-room" with
//   {event: "join-room", status}), "send-msg" {roomId, userId, msg, attachment, fileName, replyFor} and "block-user"
//   {userId, roomId, block, memberId}; the room gets "receive-msg" {event: "msg_created" | "msg_deleted" |
//   "user_block/unblock", data}. Each message counts as unread (state.messages, the dashboard's chat count) for the
//   channel's other members until they read the channel.
// Stream chat (the stand-in client of stubs/stream-chat calls these; Authorization: the user's chat token from
// /api/v1/auth/chat-token). A channel per course of the session templates ("messaging:course-<courseId>", its students
// and staff; its group, campus and description from seed streamChannelInfo), seen by a member once the login's
// course-channel request (/api/v1/chat/course-channels) is recorded:
//   POST   /stream/connect                         {user: {id}} -> the user, when the token is theirs
//   GET    /stream/channels                         ?messages -> the user's channels, each with its last messages, reads, unread count
//   GET    /stream/channels/:type/:id               ?messages -> one channel
//   POST   /stream/channels/:type/:id/message       {message: {id?, text, parent_id?, quoted_message_id?, attachments?, mentioned_users?, ...extra}}
//   POST   /stream/channels/:type/:id/read          marks the channel read by the user
//   DELETE /stream/messages/:id                     ?hard: the user's own message (soft: kept as deleted)
// Test hooks:
//   POST   /__stream/send                           {cid, from (a member's id), text}: another member sends a message
// Test hooks (native chat):
//   POST   /__chat/send                             {roomId, from (a user number or id), text}: another member sends a message
//   POST   /__discussion/delete                     {discussionId}: the discussion's author deletes it
'use strict';

module.exports = (h) => {
  const { route, API, authed, ok, fail, state, iso } = h;

  h.onReset((seed) => {
    const copy = (v) => JSON.parse(JSON.stringify(v || []));
    state.chatStaff = copy(seed.chatStaff);
    state.discussions = copy(seed.discussions);
    state.discussionReplies = copy(seed.discussionReplies);
  });

  let nextId = 1;
  const newId = (prefix) => `${prefix}${Date.now().toString(36)}${(nextId++).toString(36)}`;

  /** A person (student or staff) as the forum's author objects name them. */
  function person(id) {
    const u = h.userById(id);
    if (u) return { _id: u.studentId, user_id: u.userId ?? null, name: { first: u.name.first, middle: u.name.middle ?? '', last: u.name.last, family: u.name.family ?? '' } };
    const s = state.chatStaff.find((x) => x._id === id);
    return s ? { _id: s._id, user_id: s.user_id, name: s.name } : { _id: id, user_id: null, name: { first: '', middle: '', last: '', family: '' } };
  }

  /** The course ids whose sessions the user takes (the dashboard's session templates). */
  const coursesOf = (user) => new Set(state.sessionTemplates.filter((t) => t.users.includes(user.studentId)).map((t) => t.courseId));
  const canSee = (user, d) => d && coursesOf(user).has(d.courseId);

  function discussionJson(d, host) {
    return {
      _id: d._id, channel_id: d.channel_id, title: d.title, topics: d.topics, description: d.description,
      author: person(d.author), likes: d.likes, createdAt: d.createdAt, updatedAt: d.updatedAt,
      attachments: d.attachments.map((a) => ({ ...a, url: `http://${host}/files/discussion/${a._id}/${encodeURIComponent(a.name)}` })),
    };
  }

  const replyJson = (r) => ({
    _id: r._id, author: person(r.author), comment: r.comment, reply_id: r.reply_id ?? null, user_type: r.user_type,
    readBy: r.readBy, likes: r.likes, createdAt: r.createdAt, updatedAt: r.updatedAt,
  });

  route('GET', API + '/v1/elmeno/discussion/student', authed((req, ctx) => {
    const user = ctx.auth.user;
    const courseId = ctx.query.get('courseId');
    const cal = ctx.query.get('institutionCalendarId');
    if (!courseId) return fail(400, 'courseId is required');
    if (!coursesOf(user).has(courseId)) return h.forbidden();
    const list = state.discussions.filter((d) => d.courseId === courseId && (!cal || d.institutionCalendarId === cal))
      .sort((a, b) => Date.parse(b.updatedAt) - Date.parse(a.updatedAt));
    const totalCountData = list.map((d) => {
      const replies = state.discussionReplies.filter((r) => r.discussionId === d._id);
      return { discussionId: d._id, totalReplyCount: replies.length, totalRespondCount: new Set(replies.map((r) => r.author)).size };
    });
    return ok('Discussions', { discussionLists: list.map((d) => discussionJson(d, ctx.host)), totalCountData });
  }));

  route('GET', API + '/v1/elmeno/discussion/reply', authed((req, ctx) => {
    const user = ctx.auth.user;
    const d = state.discussions.find((x) => x._id === ctx.query.get('discussionId'));
    if (!d) return fail(404, 'This discussion has been deleted');
    if (!canSee(user, d)) return h.forbidden();
    const replies = state.discussionReplies.filter((r) => r.discussionId === d._id);
    const unread = replies.filter((r) => !r.readBy.includes(user.studentId)).length;
    replies.forEach((r) => { if (!r.readBy.includes(user.studentId)) r.readBy.push(user.studentId); });
    const { attachments, likes, ...data } = discussionJson(d, ctx.host);
    return ok('Replies', { replies: replies.map(replyJson), discussionData: [data], totalUnreadCount: unread });
  }));

  route('POST', API + '/v1/elmeno/discussion/reply', authed((req, ctx) => {
    const user = ctx.auth.user;
    const b = ctx.body;
    if (b.author && b.author !== user.studentId) return h.forbidden();
    const comment = String(b.comment ?? '').trim();
    if (!comment) return fail(400, 'comment is required');
    const d = state.discussions.find((x) => x._id === b.discussion_id);
    if (!d) return fail(404, 'This discussion has been deleted');
    if (!canSee(user, d)) return h.forbidden();
    const now = iso(Date.now());
    if (b._id) { // an edit of the user's own reply
      const r = state.discussionReplies.find((x) => x._id === b._id && x.discussionId === d._id);
      if (!r) return fail(404, 'Reply not found');
      if (r.author !== user.studentId) return h.forbidden();
      r.comment = comment;
      r.updatedAt = now;
      return ok('Reply updated', replyJson(r));
    }
    if (b.reply_id && !state.discussionReplies.some((x) => x._id === b.reply_id && x.discussionId === d._id)) {
      return fail(404, 'The comment you reply to has been deleted');
    }
    const r = {
      _id: newId('DR'), discussionId: d._id, author: user.studentId, user_type: b.user_type || user.userType, reply_id: b.reply_id || null,
      comment, likes: [], readBy: [user.studentId], createdAt: now, updatedAt: now,
    };
    state.discussionReplies.push(r);
    return ok('Reply created', replyJson(r));
  }));

  route('DELETE', API + '/v1/elmeno/discussion/reply', authed((req, ctx) => {
    const r = state.discussionReplies.find((x) => x._id === ctx.query.get('replyId'));
    if (!r) return fail(404, 'Reply not found');
    if (r.author !== ctx.auth.user.studentId) return h.forbidden();
    state.discussionReplies = state.discussionReplies.filter((x) => x !== r && x.reply_id !== r._id);
    return ok('Reply deleted', null);
  }));

  const toggle = (list, id) => { const i = list.indexOf(id); if (i >= 0) list.splice(i, 1); else list.push(id); return i < 0; };

  route('POST', API + '/v1/elmeno/discussion/like', authed((req, ctx) => {
    const d = state.discussions.find((x) => x._id === ctx.query.get('discussionId'));
    if (!d) return fail(404, 'This discussion has been deleted');
    if (!canSee(ctx.auth.user, d)) return h.forbidden();
    return ok(toggle(d.likes, ctx.auth.user.studentId) ? 'Liked' : 'Like removed', null);
  }));

  route('POST', API + '/v1/elmeno/discussion/reply/like', authed((req, ctx) => {
    const r = state.discussionReplies.find((x) => x._id === ctx.query.get('replyId'));
    if (!r) return fail(404, 'Reply not found');
    if (!canSee(ctx.auth.user, state.discussions.find((x) => x._id === r.discussionId))) return h.forbidden();
    return ok(toggle(r.likes, ctx.auth.user.studentId) ? 'Liked' : 'Like removed', null);
  }));

  route('GET', API + '/v1/elmeno/discussion/attachment', authed((req, ctx) => {
    const d = state.discussions.find((x) => x._id === ctx.query.get('commentId'));
    if (!d) return fail(404, 'This discussion has been deleted');
    if (!canSee(ctx.auth.user, d)) return h.forbidden();
    const a = discussionJson(d, ctx.host).attachments.find((x) => x._id === ctx.query.get('studentGuid'));
    return a ? ok('Attachment', a.url) : fail(404, 'Attachment not found');
  }));

  route('GET', '/files/discussion/:attachmentId/:name', (req, ctx) => {
    const d = state.discussions.find((x) => x.attachments.some((a) => a._id === ctx.params.attachmentId));
    if (!d) return fail(404, 'Attachment not found');
    return { html: `${ctx.params.name}\n${d.title}: ${d.description}\n` };
  });

  // ---- native chat --------------------------------------------------------------------------------
  /** A chat member: a seeded student or staff member, found by id, user number or staff id. */
  function chatPerson(id) {
    if (id == null) return null;
    const u = state.users.find((x) => x.studentId === id || x.userId === id);
    if (u) return { key: u.studentId, userNo: u.userId, type: u.userType || 'student', name: u.name, institutionCalendar: u.institutionCalendar };
    const s = state.chatStaff.find((x) => x._id === id || x.user_id === id);
    return s ? { key: s._id, userNo: s.user_id, type: 'staff', name: s.name, institutionCalendar: null } : null;
  }
  const nameOf = (p) => ({ first: p.name.first ?? '', middle: p.name.middle ?? '', last: p.name.last ?? '', family: p.name.family ?? '' });
  const isMember = (ch, p) => !!p && ch.members.some((m) => m.key === p.key);

  /** The channel of each course of the session templates (its students and staff), and a private channel per pair. */
  function courseChannels() {
    const byCourse = new Map();
    for (const t of state.sessionTemplates) {
      const ch = byCourse.get(t.courseId) || {
        _id: `CH-${t.courseId}`, channelType: 'course_group', channelName: `${t.courseName} group`, courseId: t.courseId,
        course_name: t.courseName, course_no: t.courseId, level: t.levelNo, term: t.term, year: t.yearNo,
        programId: { _id: null, name: t.programName }, rotationCount: '', admin: [], members: [],
      };
      for (const id of [...t.users, t.staff._id]) {
        const p = chatPerson(id);
        if (p && !isMember(ch, p)) ch.members.push({ key: p.key, isBlocked: false });
      }
      if (!ch.admin.includes(t.staff._id)) ch.admin.push(t.staff._id);
      byCourse.set(t.courseId, ch);
    }
    return [...byCourse.values()];
  }

  function privateChannel(a, b, create) {
    let ch = state.chatChannels.find((c) => c.channelType === 'private' && isMember(c, a) && isMember(c, b));
    if (!ch && create) {
      ch = { _id: newId('CH-P'), channelType: 'private', channelName: null, admin: [], members: [a, b].map((p) => ({ key: p.key, isBlocked: false })) };
      state.chatChannels.push(ch);
    }
    return ch;
  }

  /** Unread entries of state.messages (the dashboard's count) that no channel holds yet become private messages. */
  function adoptMessages() {
    for (const m of state.messages) {
      if (m.channelId) continue;
      const from = chatPerson(m.from);
      const to = chatPerson(m.to);
      if (!from || !to) continue;
      const ch = privateChannel(from, to, true);
      const msg = { _id: newId('CM'), roomId: ch._id, createdBy: from.key, msg: m.text, createdAt: m.createdAt, deletedFor: [] };
      state.chatMessages.push(msg);
      Object.assign(m, { channelId: ch._id, msgId: msg._id });
    }
  }

  h.onReset((seed) => {
    state.chatChannels = courseChannels();
    state.chatMessages = JSON.parse(JSON.stringify(seed.chatMessages || [])).map((m) => ({ deletedFor: [], ...m }));
    state.chatFiles = new Map(); // key -> {name, type, body}
    adoptMessages();
  });

  const visible = (m, p) => !m.isDeleted && !m.deletedFor.includes(p.key);
  const unreadOf = (p, ch) => state.messages.filter((m) => m.channelId === ch._id && m.to === p.key && !m.read).length;
  function markRead(p, ch) {
    state.messages.forEach((m) => { if (m.channelId === ch._id && m.to === p.key) m.read = true; });
  }

  function messageJson(m) {
    const by = chatPerson(m.createdBy);
    const reply = m.replyFor && state.chatMessages.find((x) => x._id === m.replyFor);
    return {
      _id: m._id, msg: m.msg ?? '', attachment: m.attachment ?? null, fileName: m.fileName ?? null, createdAt: m.createdAt,
      isDeleted: !!m.isDeleted, createdBy: by && { _id: by.userNo, user_id: by.userNo, name: nameOf(by) },
      replyFor: reply ? { messageId: reply._id, msg: reply.msg, createdBy: chatPerson(reply.createdBy)?.userNo ?? null, fileName: reply.fileName ?? null, attachment: reply.attachment ?? null } : null,
    };
  }

  function channelJson(ch, me) {
    const msgs = state.chatMessages.filter((m) => m.roomId === ch._id && visible(m, me));
    const last = msgs[msgs.length - 1];
    const lastBy = last && chatPerson(last.createdBy);
    const other = ch.channelType === 'private' ? chatPerson(ch.members.find((m) => m.key !== me.key)?.key) : null;
    return {
      _id: ch._id, channelType: ch.channelType, channelName: other ? `${other.name.first} ${other.name.last}` : ch.channelName,
      course_name: ch.course_name ?? null, course_no: ch.course_no ?? null, level: ch.level ?? null, term: ch.term ?? null,
      year: ch.year ?? null, programId: ch.programId ?? null, rotationCount: ch.rotationCount ?? null, admin: ch.admin,
      unreadCount: unreadOf(me, ch), lastMsgTime: last ? last.createdAt : null,
      lastMsgSender: lastBy ? { first: lastBy.name.first, last: lastBy.name.last } : null, msg: last ? last.msg : null,
      fileName: last ? last.fileName ?? null : null, attachment: last ? last.attachment ?? null : null,
      to: other ? other.userNo : null, academic_no: me.userNo, academicNo: other ? other.userNo : null, currentUser: false,
      isBlocked: ch.members.some((m) => m.isBlocked),
      members: ch.members.map((m) => { const p = chatPerson(m.key); return { userId: p.userNo, userType: p.type, isBlocked: m.isBlocked, academicNo: p.userNo, channelId: ch._id }; }),
    };
  }

  /** The members a user shares a channel with, as people. */
  const contactsOf = (me) => {
    const keys = new Set();
    state.chatChannels.filter((c) => c.channelType === 'course_group' && isMember(c, me)).forEach((c) => c.members.forEach((m) => keys.add(m.key)));
    keys.delete(me.key);
    return [...keys].map(chatPerson);
  };

  route('GET', API + '/v1/elmeno/chat/channels/recent', authed((req, ctx) => {
    adoptMessages();
    const q = ctx.query;
    const me = chatPerson(ctx.auth.user.studentId);
    if (q.get('userId') && q.get('userId') !== me.key) return h.forbidden();
    const tab = q.get('tab') || 'allChat';
    const mode = q.get('mode') || 'all';
    const search = h.lower(q.get('searchKey'));
    const limit = Math.max(1, Number(q.get('limit')) || 15);
    const page = Math.max(1, Number(q.get('pageNo')) || 1);
    let list = state.chatChannels.filter((c) => isMember(c, me) && (tab === 'courseChat' ? c.channelType === 'course_group' : true))
      .map((c) => channelJson(c, me));
    if (mode === 'unread') list = list.filter((c) => c.unreadCount > 0);
    if (mode === 'staff' || mode === 'student') list = list.filter((c) => c.channelType === 'private' && c.members.some((m) => m.userId !== me.userNo && m.userType === mode));
    if (search) list = list.filter((c) => h.lower(c.channelName).includes(search) || h.lower(c.academicNo).includes(search));
    list.sort((a, b) => (Date.parse(b.lastMsgTime) || 0) - (Date.parse(a.lastMsgTime) || 0));
    const totalPage = Math.ceil(list.length / limit);
    return ok(list.length ? 'Channels' : 'No channels', { channelDetails: list.slice((page - 1) * limit, page * limit), totalPage, tab });
  }));

  route('POST', API + '/v1/elmeno/chat/channels', authed((req, ctx) => {
    const me = chatPerson(ctx.auth.user.studentId);
    if (ctx.body.userId && ctx.body.userId !== me.key) return h.forbidden();
    const list = state.chatChannels.filter((c) => isMember(c, me) && c.channelType === 'course_group' && (!ctx.body.courseId || c.courseId === ctx.body.courseId));
    return ok('Course channels', list.map((c) => {
      const j = channelJson(c, me);
      return { _id: j._id, admin: j.admin, channelName: j.channelName, channelType: j.channelType, count: j.unreadCount, _course_id: c.courseId, course_name: j.course_name, course_no: j.course_no, lastMsgTime: j.lastMsgTime, level: j.level, programId: j.programId, rotation: null, rotationCount: j.rotationCount, term: j.term, year: j.year };
    }));
  }));

  route('POST', API + '/v1/elmeno/chat/private-channel', authed((req, ctx) => {
    const me = chatPerson(ctx.auth.user.studentId);
    const from = chatPerson(ctx.body.from && ctx.body.from.userId);
    const to = chatPerson(ctx.body.to && ctx.body.to.userId);
    if (!from || from.key !== me.key) return h.forbidden();
    if (!to || to.key === me.key) return fail(400, 'Unknown user to chat with');
    if (!contactsOf(me).some((p) => p.key === to.key)) return h.forbidden();
    return ok('Private channel', { channelId: privateChannel(me, to, true)._id });
  }));

  route('GET', API + '/v1/elmeno/chat/users', authed((req, ctx) => {
    const me = chatPerson(ctx.auth.user.studentId);
    const role = h.lower(ctx.query.get('role'));
    const search = h.lower(ctx.query.get('search'));
    const list = contactsOf(me)
      .filter((p) => (!role || p.type === role) && (!search || h.lower(`${p.name.first} ${p.name.last}`).includes(search) || h.lower(p.userNo).includes(search)))
      .map((p) => {
        const ch = privateChannel(me, p, false);
        const last = ch && state.chatMessages.filter((m) => m.roomId === ch._id).pop();
        return { _id: p.key, name: { first: p.name.first, last: p.name.last }, academic_no: p.userNo, time: last ? last.createdAt : null, channelId: ch ? ch._id : null, currentUser: false, isBlocked: !!ch && ch.members.some((m) => m.isBlocked) };
      });
    return { status_code: 200, status: true, message: list.length ? 'Users' : 'No users found', data: list };
  }));

  /** The channel of a path, when the user is one of its members (else a failure answer). */
  function memberChannel(ctx) {
    const me = chatPerson(ctx.auth.user.studentId);
    const ch = state.chatChannels.find((c) => c._id === ctx.params.id);
    if (!ch) return { answer: fail(404, 'Chat not found') };
    if (!isMember(ch, me)) return { answer: h.forbidden() };
    return { me, ch };
  }

  route('GET', API + '/v1/elmeno/chat/channel/:id/messages', authed((req, ctx) => {
    adoptMessages();
    const { me, ch, answer } = memberChannel(ctx);
    if (answer) return answer;
    const all = state.chatMessages.filter((m) => m.roomId === ch._id && visible(m, me));
    const limit = Math.max(1, Number(ctx.query.get('limit')) || 20);
    const page = Math.max(1, Number(ctx.query.get('page')) || 1);
    const end = Math.max(0, all.length - (page - 1) * limit); // page 1 holds the newest messages, oldest first
    markRead(me, ch);
    return ok('Messages', { channelId: ch._id, messages: all.slice(Math.max(0, end - limit), end).map(messageJson), totalCount: all.length });
  }));

  const fileType = (m) => (/\.(png|jpe?g|gif|webp|mp4)$/i.test(m.fileName || '') ? 'media' : 'docs');

  route('GET', API + '/v1/elmeno/chat/channel/:id/profile', authed((req, ctx) => {
    const { me, ch, answer } = memberChannel(ctx);
    if (answer) return answer;
    const search = h.lower(ctx.query.get('search'));
    if (ctx.query.get('status') === 'attachments') {
      const msgs = state.chatMessages.filter((m) => m.roomId === ch._id && visible(m, me));
      const groups = ['media', 'docs', 'links'].map((type) => {
        const hits = type === 'links'
          ? msgs.filter((m) => /https?:\/\/\S+/.test(m.msg || '')).map((m) => ({ fileName: null, attachment: /https?:\/\/\S+/.exec(m.msg)[0] }))
          : msgs.filter((m) => m.attachment && fileType(m) === type).map((m) => ({ fileName: m.fileName, attachment: m.attachment }));
        return { attachments: hits, urls: hits.map((x) => x.attachment), type };
      }).filter((g) => !search || !['media', 'docs', 'links'].includes(search) || g.type === search);
      return ok('Attachments', { totalPages: 1, attachments: groups, participants: [] });
    }
    const participants = ch.members.map((m) => ({ m, p: chatPerson(m.key) }))
      .filter(({ p }) => !search || h.lower(`${p.name.first} ${p.name.last}`).includes(search) || h.lower(p.userNo).includes(search))
      .map(({ m, p }) => ({ userId: p.userNo, isBlocked: m.isBlocked, name: { first: p.name.first, last: p.name.last }, userType: p.type, academicNo: p.userNo, isCourseAdmin: ch.admin.includes(p.key), channelId: ch._id }));
    return ok('Participants', { totalPages: 1, attachments: [], participants });
  }));

  const room = (ch, event, data) => h.io().to(ch._id).emit('receive-msg', { event, data });

  /** Stores a message of [by] in [ch], unread for its other members, and hands it to the room. */
  function postMessage(ch, by, fields) {
    const m = { _id: newId('CM'), roomId: ch._id, createdBy: by.key, createdAt: iso(Date.now()), deletedFor: [], ...fields };
    state.chatMessages.push(m);
    for (const member of ch.members.filter((x) => x.key !== by.key)) {
      state.messages.push({ _id: newId('M'), to: member.key, from: by.key, text: m.msg || m.fileName || '', read: false, institutionCalendarId: chatPerson(member.key).institutionCalendar, createdAt: m.createdAt, channelId: ch._id, msgId: m._id });
    }
    room(ch, 'msg_created', { msg: messageJson(m), roomId: ch._id });
    return m;
  }

  route('DELETE', API + '/v1/elmeno/chat/message/:id', authed((req, ctx) => {
    const me = chatPerson(ctx.auth.user.studentId);
    const chat = state.chatChannels.find((c) => c._id === ctx.params.id);
    if (chat) { // the whole chat, for this user
      if (!isMember(chat, me)) return h.forbidden();
      state.chatMessages.filter((m) => m.roomId === chat._id && !m.deletedFor.includes(me.key)).forEach((m) => m.deletedFor.push(me.key));
      markRead(me, chat);
      return ok('Chat deleted', null);
    }
    const m = state.chatMessages.find((x) => x._id === ctx.params.id && visible(x, me));
    if (!m) return fail(404, 'Message not found');
    const ch = state.chatChannels.find((c) => c._id === m.roomId);
    if (!isMember(ch, me)) return h.forbidden();
    const forEveryone = m.createdBy === me.key;
    if (forEveryone) {
      m.isDeleted = true;
      state.messages = state.messages.filter((x) => x.msgId !== m._id);
    } else {
      m.deletedFor.push(me.key);
      state.messages.forEach((x) => { if (x.msgId === m._id && x.to === me.key) x.read = true; });
    }
    room(ch, 'msg_deleted', { msgId: m._id, roomId: ch._id, deleteForMe: !forEveryone, userId: me.userNo });
    return ok('Message deleted', null);
  }));

  route('POST', API + '/v1/elmeno/chat/forward', authed((req, ctx) => {
    const me = chatPerson(ctx.auth.user.studentId);
    const from = chatPerson(ctx.body.from && ctx.body.from.userId);
    if (from && from.key !== me.key) return h.forbidden();
    const m = state.chatMessages.find((x) => x._id === ctx.body.messageId && visible(x, me));
    if (!m || !isMember(state.chatChannels.find((c) => c._id === m.roomId), me)) return fail(404, 'Message not found');
    const targets = [];
    for (const to of [].concat(ctx.body.toUsers || [])) {
      const ch = to.channelId ? state.chatChannels.find((c) => c._id === to.channelId) : privateChannel(me, chatPerson(to.userId) || {}, !!chatPerson(to.userId));
      if (!ch || !isMember(ch, me)) return fail(400, `Cannot forward to ${to.name || to.userId || to.channelId}`);
      targets.push(ch);
    }
    if (!targets.length) return fail(400, 'Choose a chat to forward to');
    targets.forEach((ch) => postMessage(ch, me, { msg: m.msg, attachment: m.attachment, fileName: m.fileName }));
    return ok(`Forwarded to ${targets.length} chat${targets.length > 1 ? 's' : ''}`, null);
  }));

  route('POST', API + '/v1/elmeno/chat/attachment', authed((req, ctx) => {
    const file = ctx.body.file; // the shared multipart reader gives a file part as {filename, type, data}
    if (!file || !file.data) return fail(400, 'file is required');
    const key = newId('F');
    state.chatFiles.set(key, { name: file.filename, type: file.type, body: file.data });
    return { status_code: 200, status: true, message: 'Uploaded', data: [`http://${ctx.host}/files/chat/${key}`] };
  }));

  const sign = (key, expires) => require('crypto').createHash('sha256').update(`${key}.${expires}`).digest('hex').slice(0, 16);

  route('GET', API + '/v1/elmeno/chat/signed-url', authed((req, ctx) => {
    const m = /\/files\/chat\/([^/?#]+)/.exec(ctx.query.get('key') || '');
    if (!m || !state.chatFiles.has(m[1])) return fail(404, 'Attachment not found');
    const expires = Date.now() + 15 * 60000;
    return ok('Signed URL', `http://${ctx.host}/files/chat/${m[1]}?expires=${expires}&signature=${sign(m[1], expires)}`);
  }));

  route('GET', '/files/chat/:key', (req, ctx) => {
    const f = state.chatFiles.get(ctx.params.key);
    const expires = Number(ctx.query.get('expires'));
    if (!f) return fail(404, 'Attachment not found');
    if (!(expires > Date.now()) || ctx.query.get('signature') !== sign(ctx.params.key, expires)) return fail(403, 'The link is not signed or has expired');
    return { bytes: f.body, type: f.type };
  });

  route('POST', '/__chat/send', (req, { body }) => {
    adoptMessages();
    const ch = state.chatChannels.find((c) => c._id === body.roomId);
    const by = chatPerson(body.from);
    if (!ch || !isMember(ch, by)) return fail(400, 'The sender is not a member of that chat');
    return { status: true, data: messageJson(postMessage(ch, by, { msg: String(body.text || '') })) };
  });

  // the chat rooms (socket.io is up once server.js has loaded every routes file)
  setImmediate(() => h.io().on('connection', (socket) => {
    const parse = (v) => { try { return typeof v === 'string' ? JSON.parse(v) : v || {}; } catch (e) { return {}; } };
    socket.on('join-room', (raw) => {
      const d = parse(raw);
      const p = chatPerson(d.userId);
      const ch = state.chatChannels.find((c) => c._id === d.roomId);
      const status = !!ch && isMember(ch, p);
      if (status) {
        socket.join(ch._id);
        socket.data.user = p;
        markRead(p, ch);
      }
      socket.emit('join-room', { event: 'join-room', status });
    });
    socket.on('send-msg', (raw) => {
      const d = parse(raw);
      const p = chatPerson(d.userId);
      const ch = state.chatChannels.find((c) => c._id === d.roomId);
      if (!ch || !socket.rooms.has(ch._id) || !isMember(ch, p) || ch.members.some((m) => m.isBlocked && (m.key === p.key || ch.channelType === 'private'))) return;
      if (!String(d.msg || '').trim() && !d.attachment) return;
      postMessage(ch, p, { msg: String(d.msg || ''), attachment: d.attachment || null, fileName: d.fileName || null, replyFor: d.replyFor || null });
    });
    socket.on('block-user', (raw) => {
      const d = parse(raw);
      const p = chatPerson(d.userId);
      const ch = state.chatChannels.find((c) => c._id === d.roomId);
      const target = chatPerson(d.memberId);
      if (!ch || !isMember(ch, p) || !isMember(ch, target) || (ch.channelType !== 'private' && !ch.admin.includes(p.key))) return;
      ch.members.find((m) => m.key === target.key).isBlocked = !!d.block;
      room(ch, 'user_block/unblock', { memberId: target.userNo, roomId: ch._id, block: !!d.block });
    });
  }));

  // ---- Stream chat (the stand-in client's server) ----------------------------------------------------
  const streamCid = (c) => `${c.type}:${c.id}`;
  h.onReset((seed) => {
    // one channel per course, its members the course's students and staff (their ids as the app's Stream users)
    const byCourse = new Map();
    for (const t of state.sessionTemplates) {
      const info = (seed.streamChannelInfo || []).find((x) => x.courseId === t.courseId) || {};
      const c = byCourse.get(t.courseId) || {
        type: 'messaging', id: `course-${t.courseId}`, name: t.courseName, created_at: '2025-08-01T00:00:00.000Z',
        extra: { _institution_calendar_id: 'CAL2025', course_id: t.courseId, course_name: t.courseName, course_number: t.courseId, program_name: t.programName, term: t.term, year: t.yearNo, level: t.levelNo,
          studentGroupName: info.studentGroupName ?? null, campus: info.campus ?? null, description: info.description ?? null },
        members: [], reads: {}, messages: [],
      };
      for (const id of [...t.users, t.staff._id]) if (!c.members.includes(id)) c.members.push(id);
      byCourse.set(t.courseId, c);
    }
    state.streamChannels = [...byCourse.values()];
    for (const m of JSON.parse(JSON.stringify(seed.streamMessages || []))) {
      const c = state.streamChannels.find((x) => streamCid(x) === m.cid);
      if (c) c.messages.push({ deleted_at: null, parent_id: null, quoted_message_id: null, attachments: [], mentioned_users: [], extra: {}, ...m });
    }
  });

  function streamPerson(id) {
    const p = chatPerson(id);
    return p ? { id: p.key, name: `${p.name.first} ${p.name.last}`, image: '', role: p.type === 'staff' ? 'admin' : 'user', user_id: p.userNo, user_type: p.type, fullName: `${p.name.first} ${p.name.last}` } : { id, name: id, image: '', role: 'user', user_type: null, fullName: id };
  }

  /** The Stream user of a request: the holder of the chat token it carries. */
  const streamAuthed = (handler) => (req, ctx) => {
    const token = String(req.headers.authorization || '').replace(/^Bearer\s+/i, '');
    const user = token && state.users.find((u) => u.ioToken && u.ioToken === token);
    return user ? handler(req, { ...ctx, me: user }) : fail(401, 'The chat token is not valid');
  };
  const seesChannel = (me, c) => c.members.includes(me.studentId)
    && state.channels.some((r) => r.kind === 'course-channels' && r.userId === me.studentId);

  function streamMessageJson(c, m) {
    const quoted = m.quoted_message_id && c.messages.find((x) => x.id === m.quoted_message_id);
    return {
      id: m.id, cid: streamCid(c), text: m.deleted_at ? '' : m.text, type: m.deleted_at ? 'deleted' : m.parent_id ? 'reply' : 'regular',
      user: streamPerson(m.user), parent_id: m.parent_id, quoted_message_id: m.quoted_message_id,
      quoted_message: quoted ? { id: quoted.id, cid: streamCid(c), text: quoted.text, type: 'regular', user: streamPerson(quoted.user), created_at: quoted.created_at } : null,
      reply_count: c.messages.filter((x) => x.parent_id === m.id && !x.deleted_at).length,
      attachments: m.deleted_at ? [] : m.attachments, mentioned_users: m.mentioned_users.map(streamPerson),
      created_at: m.created_at, updated_at: m.updated_at || m.created_at, deleted_at: m.deleted_at, extra: m.extra,
    };
  }

  function streamChannelJson(c, me, limit) {
    const last = c.messages.filter((m) => !m.deleted_at).slice(-1)[0];
    const readAt = (id) => c.reads[id] || null;
    const unread = c.messages.filter((m) => !m.deleted_at && m.user !== me.studentId && (!readAt(me.studentId) || m.created_at > readAt(me.studentId))).length;
    return {
      id: c.id, type: c.type, cid: streamCid(c), name: c.name, image: '', member_count: c.members.length,
      members: c.members.map((id) => ({ user: streamPerson(id), role: 'member', channel_role: c.members.indexOf(id) >= 0 && streamPerson(id).role === 'admin' ? 'channel_moderator' : 'channel_member', created_at: c.created_at, updated_at: c.created_at, banned: false })),
      messages: c.messages.slice(-limit).map((m) => streamMessageJson(c, m)),
      read: Object.entries(c.reads).map(([id, at]) => ({ user: streamPerson(id), last_read: at, unread_messages: 0 })),
      unread_count: unread, created_at: c.created_at, updated_at: last ? last.created_at : c.created_at,
      last_message_at: last ? last.created_at : null, extra: c.extra,
    };
  }

  const limitOf = (ctx) => Math.max(0, Number(ctx.query.get('messages') ?? 25) || 0);

  route('POST', '/stream/connect', streamAuthed((req, ctx) => {
    const id = ctx.body.user && ctx.body.user.id;
    if (id !== ctx.me.studentId) return fail(403, `The token is not for user ${id}`);
    return { user: streamPerson(id) };
  }));

  route('GET', '/stream/channels', streamAuthed((req, ctx) => ({
    channels: state.streamChannels.filter((c) => seesChannel(ctx.me, c)).map((c) => streamChannelJson(c, ctx.me, limitOf(ctx))),
  })));

  /** The channel of a path, when the user sees it (else a failure answer). */
  function streamChannel(ctx) {
    const c = state.streamChannels.find((x) => x.type === ctx.params.type && x.id === ctx.params.id);
    if (!c) return { answer: fail(404, `Channel ${ctx.params.type}:${ctx.params.id} does not exist`) };
    return seesChannel(ctx.me, c) ? { c } : { answer: h.forbidden() };
  }

  route('GET', '/stream/channels/:type/:id', streamAuthed((req, ctx) => {
    const { c, answer } = streamChannel(ctx);
    return answer || { channel: streamChannelJson(c, ctx.me, limitOf(ctx)) };
  }));

  function addStreamMessage(c, by, m) {
    const now = iso(Date.now());
    const msg = {
      id: m.id || newId('sm-'), user: by, text: String(m.text || ''), parent_id: m.parent_id || null,
      quoted_message_id: m.quoted_message_id || null, attachments: Array.isArray(m.attachments) ? m.attachments : [],
      mentioned_users: (m.mentioned_users || []).filter((id) => c.members.includes(id)), extra: m.extra || {},
      created_at: now, updated_at: now, deleted_at: null,
    };
    c.messages = c.messages.filter((x) => x.id !== msg.id).concat(msg);
    c.reads[by] = now;
    return msg;
  }

  route('POST', '/stream/channels/:type/:id/message', streamAuthed((req, ctx) => {
    const { c, answer } = streamChannel(ctx);
    if (answer) return answer;
    const m = ctx.body.message || {};
    if (!String(m.text || '').trim() && !(m.attachments || []).length) return fail(400, 'A message needs text or an attachment');
    if (m.parent_id && !c.messages.some((x) => x.id === m.parent_id)) return fail(400, 'The thread\'s message does not exist');
    return { message: streamMessageJson(c, addStreamMessage(c, ctx.me.studentId, m)) };
  }));

  route('POST', '/stream/channels/:type/:id/read', streamAuthed((req, ctx) => {
    const { c, answer } = streamChannel(ctx);
    if (answer) return answer;
    c.reads[ctx.me.studentId] = iso(Date.now());
    return { channel: streamChannelJson(c, ctx.me, 0) };
  }));

  route('DELETE', '/stream/messages/:id', streamAuthed((req, ctx) => {
    const c = state.streamChannels.find((x) => x.messages.some((m) => m.id === ctx.params.id));
    if (!c || !seesChannel(ctx.me, c)) return fail(404, `Message ${ctx.params.id} does not exist`);
    const m = c.messages.find((x) => x.id === ctx.params.id);
    if (m.user !== ctx.me.studentId) return h.forbidden();
    if (ctx.query.get('hard') === 'true') c.messages = c.messages.filter((x) => x !== m);
    else m.deleted_at = iso(Date.now());
    return { message: { ...streamMessageJson(c, m), type: 'deleted', deleted_at: m.deleted_at || iso(Date.now()) } };
  }));

  route('POST', '/__stream/send', (req, { body }) => {
    const c = state.streamChannels.find((x) => streamCid(x) === body.cid);
    const by = chatPerson(body.from);
    if (!c || !by || !c.members.includes(by.key)) return fail(400, 'The sender is not a member of that channel');
    return { status: true, message: streamMessageJson(c, addStreamMessage(c, by.key, { text: body.text })) };
  });

  route('POST', '/__discussion/delete', (req, { body }) => {
    const d = state.discussions.find((x) => x._id === body.discussionId);
    if (!d) return fail(404, 'Discussion not found');
    state.discussions = state.discussions.filter((x) => x !== d);
    state.discussionReplies = state.discussionReplies.filter((r) => r.discussionId !== d._id);
    return { status: true };
  });
};
