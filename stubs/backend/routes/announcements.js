// Stand-in routes for announcements, in-app notifications, the push token and the calendar.
//
// Routes ([auth] = needs the access token; the user is the signed-in one):
//   GET  /api/v1/digiclass/announcement/typeList                   [auth] ?user_Id -> the type and priority filters
//   GET  /api/v1/digiclass/announcement/userViewNotification       [auth] ?userId&page&limit&announcementType[]&priorityType[]
//                                                                         -> the user's announcements, newest first, paged
//   GET  /api/v1/digiclass/announcement/singleListAnnouncement     [auth] ?announcementId -> one of the user's announcements
//   PUT  /api/v1/digiclass/announcement/updateViewedNotification   [auth] ?announcementId[]&userId -> marks them viewed
//   GET  /api/v1/elmeno/notification/:userId                       [auth] ?limit&pageNo -> the user's notifications, newest first
//   PUT  /api/v1/elmeno/notification/:userId                       [auth] {read} -> marks all of them read (or unread)
//   POST /api/v1/elmeno/user/token                                 [auth] {studentId, os, token} -> keeps the push token
//   GET  /api/v1/elmeno/course_session/get-schedule-by-date/:userId/:date [auth] ?timeZone -> the sessions of that local day
//   GET  /web/auth/viewer                                                 ?url: the document viewer's page for an attachment
// Test hooks:
//   POST /__notification      {userId, notificationType, title, description, ...}: adds a notification and sends the
//                             user's unread count on the user's socket event (<studentId>), as the server does
//   GET  /__push-token?userId the push token last sent for that user (404 when none)
// Announcements are server.js's state.announcements (its __announcement hook and the dashboard's unseen count use the
// same list: viewedBy holds the users who have seen one); seed/announcements.json adds their type, priority, sender
// and attachments. Session notifications name a session template; their ids are made as sessionsFor makes them.
'use strict';

module.exports = (h) => {
  const { route, API, authed, who, ok, fail, forbidden, state, iso, userById } = h;
  const BASE = API + '/v1/digiclass/announcement';

  h.onReset((seed) => {
    state.announcementFilters = seed.announcementFilters || [];
    state.announcementDetails = JSON.parse(JSON.stringify(seed.announcementDetails || {}));
    state.announcementSenders = seed.announcementSenders || [];
    state.notifications = (seed.notifications || []).map(({ minutesAgo, ...n }) =>
      ({ ...n, createdAt: iso(Date.now() - (minutesAgo || 0) * 60000) }));
  });

  const isFor = (a, user) => !a.userIds || !a.userIds.length || a.userIds.includes(user.studentId);
  const filterById = (id) => state.announcementFilters.find((f) => f._id === id);
  const typeModel = (id) => {
    const f = filterById(id);
    return f ? { _id: f._id, name: f.name, colorCode: f.colorCode ?? null } : null;
  };
  const origin = (ctx) => 'http://' + ctx.host;

  /** The announcement as the app reads it (AnnouncementModel). */
  function announcementModel(a, ctx) {
    const d = state.announcementDetails[a._id] || {};
    const sender = state.announcementSenders.find((s) => s._id === d.createdBy);
    return {
      _id: a._id,
      status: 'published',
      createdBy: sender ? { _id: sender._id, name: sender.name } : null,
      announcementTitle: a.title,
      message: a.message,
      announcementType: typeModel(d.type),
      priorityType: typeModel(d.priority),
      attachments: (d.attachments || []).map((name) => ({ name, url: `${origin(ctx)}/files/${encodeURIComponent(name)}` })),
      publishDate: a.createdAt,
      userViewList: (a.viewedBy || []).map((userId) => ({ userId })),
    };
  }

  route('GET', BASE + '/typeList', authed((req, ctx) => {
    if (!who(ctx, ctx.query.get('user_Id'))) return forbidden();
    return ok('Announcement filters', state.announcementFilters.map(({ _id, name, type }) => ({ _id, name, type })));
  }));

  route('GET', BASE + '/userViewNotification', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('userId'));
    if (!user) return forbidden();
    const page = Number(ctx.query.get('page') || 1);
    const limit = Number(ctx.query.get('limit') || 10);
    if (!(page >= 1) || !(limit >= 1)) return fail(400, 'page and limit must be positive numbers');
    const types = ctx.query.getAll('announcementType[]');
    const priorities = ctx.query.getAll('priorityType[]');
    const list = state.announcements
      .filter((a) => isFor(a, user))
      .filter((a) => !types.length || types.includes((state.announcementDetails[a._id] || {}).type))
      .filter((a) => !priorities.length || priorities.includes((state.announcementDetails[a._id] || {}).priority))
      .sort((x, y) => Date.parse(y.createdAt) - Date.parse(x.createdAt));
    return {
      status_code: 200, status: true, message: list.length ? 'Announcements' : 'No announcements',
      totalDoc: list.length, totalPages: Math.max(1, Math.ceil(list.length / limit)), currentPage: page,
      data: list.slice((page - 1) * limit, page * limit).map((a) => announcementModel(a, ctx)),
    };
  }));

  route('GET', BASE + '/singleListAnnouncement', authed((req, ctx) => {
    const a = state.announcements.find((x) => x._id === ctx.query.get('announcementId'));
    if (!a || !isFor(a, ctx.auth.user)) return fail(404, 'Announcement not found');
    return ok('Announcement', announcementModel(a, ctx));
  }));

  route('PUT', BASE + '/updateViewedNotification', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('userId'));
    if (!user) return forbidden();
    const ids = ctx.query.getAll('announcementId[]');
    const found = ids.map((id) => state.announcements.find((a) => a._id === id && isFor(a, user)));
    if (!ids.length || found.some((a) => !a)) return fail(404, 'Announcement not found');
    for (const a of found) {
      a.viewedBy = a.viewedBy || [];
      if (!a.viewedBy.includes(user.studentId)) a.viewedBy.push(user.studentId);
    }
    return { status_code: 200, status: true, message: 'Announcement viewed' };
  }));

  // ---- notifications ----
  function timeAgo(ms) {
    const minutes = Math.max(0, Math.floor((Date.now() - ms) / 60000));
    const [n, unit] = minutes < 60 ? [minutes, 'minute'] : minutes < 1440 ? [Math.floor(minutes / 60), 'hour'] : [Math.floor(minutes / 1440), 'day'];
    return n === 0 ? 'just now' : `${n} ${unit}${n === 1 ? '' : 's'} ago`;
  }

  /** The notification as the app reads it (NotificationItem); a session one names today's session of its template. */
  function notificationModel(n, user) {
    const base = {
      _id: n._id, isDeleted: false, isActive: true, read: !!n.read, timeAgo: timeAgo(Date.parse(n.createdAt)),
      notificationType: n.notificationType, notification_priority: n.priority || 'normal', _user_id: n.userId,
      notification_to: 'student', title: n.title, description: n.description, status: 'sent',
      createdAt: n.createdAt, updatedAt: n.createdAt, courseId: n.courseId ?? null, programId: n.programId ?? null,
      institutionCalendarId: user.institutionCalendar ?? null, activityId: n.activityId ?? null,
      discussionId: n.discussionId ?? null, assignmentId: n.assignmentId ?? null, isNewActivity: !!n.isNewActivity,
      quizType: n.quizType ?? null,
    };
    const t = n.templateId && state.sessionTemplates.find((x) => x._id === n.templateId);
    if (!t) return base;
    const tz = state.timeZones.get(user.studentId) || 'UTC';
    const s = h.sessionsFor(user, h.wall(Date.now(), tz).date, tz).find((x) => x._id.startsWith(t._id + '-'));
    if (!s) return base;
    return {
      ...base, session: { _id: s.session._id }, sessionId: t.sessionId, courseId: t.courseId, scheduleId: s._id,
      sessionType: s.type, type: s.type, yearNo: t.yearNo, levelNo: t.levelNo, term: t.term, mergeStatus: false,
      rotation: null, rotation_count: null, programId: s._program_id,
    };
  }

  const notificationsOf = (user) => state.notifications.filter((n) => n.userId === user.studentId)
    .sort((x, y) => Date.parse(y.createdAt) - Date.parse(x.createdAt));
  const unreadCount = (user) => notificationsOf(user).filter((n) => !n.read).length;

  route('GET', API + '/v1/elmeno/notification/:userId', authed((req, ctx) => {
    const user = who(ctx, ctx.params.userId);
    if (!user) return forbidden();
    const page = Number(ctx.query.get('pageNo') || 1);
    const limit = Number(ctx.query.get('limit') || 10);
    if (!(page >= 1) || !(limit >= 1)) return fail(400, 'pageNo and limit must be positive numbers');
    const list = notificationsOf(user);
    return {
      status_code: 200, status: true, message: list.length ? 'Notifications' : 'No notifications yet',
      totalDoc: list.length, totalPages: Math.max(1, Math.ceil(list.length / limit)), currentPage: page,
      data: list.slice((page - 1) * limit, page * limit).map((n) => notificationModel(n, user)),
    };
  }));

  route('PUT', API + '/v1/elmeno/notification/:userId', authed((req, ctx) => {
    const user = who(ctx, ctx.params.userId);
    if (!user) return forbidden();
    if (typeof ctx.body.read !== 'boolean') return fail(400, 'read must be true or false');
    const mine = notificationsOf(user);
    mine.forEach((n) => { n.read = ctx.body.read; });
    return ok(`${mine.length} notifications marked ${ctx.body.read ? 'read' : 'unread'}`, { unread: unreadCount(user) });
  }));

  route('POST', '/__notification', (req, { body }) => {
    const user = userById(body.userId);
    if (!user) return fail(400, 'Unknown user id');
    if (!body.title || !body.notificationType) return fail(400, 'title and notificationType are required');
    const { userId, ...rest } = body;
    const n = { ...rest, _id: 'N' + (state.notifications.length + 1), userId, read: false, createdAt: iso(Date.now()) };
    state.notifications.push(n);
    h.emit(user.studentId, { notificationCount: String(unreadCount(user)) });
    return { status: true, data: n };
  });

  // ---- push token ----
  route('POST', API + '/v1/elmeno/user/token', authed((req, ctx) => {
    const b = ctx.body;
    const user = who(ctx, b.studentId);
    if (!user) return forbidden();
    if (!b.token) return fail(400, 'token is required');
    const old = state.pushTokens.get(user.studentId) || {};
    state.pushTokens.set(user.studentId, { ...old, token: b.token, os: b.os || old.os || null, at: iso(Date.now()) });
    return ok('Token updated', null);
  }));

  route('GET', '/__push-token', (req, { query }) => {
    const t = state.pushTokens.get(query.get('userId'));
    return t ? { status: true, data: t } : fail(404, 'No push token for this user');
  });

  // ---- calendar ----
  route('GET', API + '/v1/elmeno/course_session/get-schedule-by-date/:userId/:date', authed((req, ctx) => {
    const user = who(ctx, ctx.params.userId);
    if (!user) return forbidden();
    const at = Date.parse(ctx.params.date);
    if (Number.isNaN(at)) return fail(400, 'date must be an ISO date-time');
    const tz = h.validZone(ctx.query.get('timeZone') || 'UTC');
    const date = h.wall(at, tz).date;
    const events = h.sessionsFor(user, date, tz);
    return ok(events.length ? `Schedule of ${date}` : `Nothing scheduled on ${date}`, events);
  }));

  // ---- the document viewer (the institute's web app opens attachments by URL) ----
  route('GET', '/web/auth/viewer', (req, { query }) => {
    const url = query.get('url') || '';
    const name = decodeURIComponent(url.split('/').pop() || '');
    const id = Object.keys(state.announcementDetails).find((k) => (state.announcementDetails[k].attachments || []).includes(name));
    const a = id && state.announcements.find((x) => x._id === id);
    if (!a) return undefined; // not an announcement's attachment: the documents' viewer (routes/documents.js) answers
    const esc = (v) => String(v).replace(/[<>&"]/g, (c) => `&#${c.charCodeAt(0)};`);
    return { html: `<!doctype html><title>${esc(name)}</title><h1>${esc(name)}</h1><p>Attached to the announcement "${esc(a.title)}".</p>` };
  });
};
