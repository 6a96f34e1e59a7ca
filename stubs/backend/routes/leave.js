// Leave management (LeaveApi) and disciplinary remarks (DisciplinaryApi).
//
// Routes (under /api/, all [auth]):
//   GET  /api/v1/elmeno/disciplinary_remarks/students_all_remarks  ?studentId&pageNo&limit -> the student's remarks, newest first
//   GET  /api/v1/elmeno/disciplinary_remarks/schedule_details      ?scheduleId (<templateId>-<yyyy-mm-dd>) -> the session of a remark
//   POST /api/v1/elmeno/disciplinary_remarks/generateSignedURLs    {fileUrls} -> a signed URL for each stored file
//   GET  /api/v1/lmsStudentSetting/getSetting                      ?classificationType (leave|permission|on_duty) -> its categories and types
//   GET  /api/v1/lmsStudent/getGlobalSessionSettings               the institution's sessions and working days (inactive days: no leave)
//   GET  /api/v1/lmsStudentSetting/getUserCalendarList/:studentId/student/false -> the student's academic calendars
//   GET  /api/v1/lmsStudent/listSchedule                           ?_institution_calendar_id&_student_id&startDate&endDate -> courses with their sessions then
//   GET  /api/v1/lmsStudent/listData                               ?classificationType&studentId -> the student's requests of that type
//   GET  /api/v1/lmsStudent/getAttachemntSignedUrl/:id             signed URLs of a request's attachments
//   POST /api/v1/lmsStudent/apply                                  LmsApplyRequest -> a pending request (400 when a required part is missing)
//   PUT  /api/v1/lmsStudent/statusUpdate                           {id, approvalStatus, reason, ...}: a pending request is withdrawn
//   POST /api/v1/lmsStudentSetting/upload                          multipart "file" -> the stored attachment {url, signedUrl, name, size}
// The calendar is the `_institution_calendar_id` header the app sends (the student's calendar when absent).
// Seed (seed/leave.json): lmsCalendars, lmsSettings {type: {categories}}, lmsGlobalSessions, lmsRequests; remarks [{_id, studentId, name, shortCode, type, comment, reportedBy (a staff id of the session
// templates), daysAgo, template? (a session remark: the template's session that day), status?, attachments?}];
// remarkSettings {studentId: {studentVisibility, commentVisibility}} (sent with the user's details).
'use strict';

module.exports = (h) => {
  const DAY = 24 * 3600 * 1000;
  let remarks = [];
  let requests = [];
  let uploads = 0;

  h.onReset((seed) => {
    for (const [id, settings] of Object.entries(seed.remarkSettings || {})) {
      const user = h.userById(id);
      if (user) user.disciplinaryRemarks = settings;
    }
    for (const k of ['lmsCalendars', 'lmsSettings', 'lmsGlobalSessions']) h.state[k] = JSON.parse(JSON.stringify(seed[k] || null));
    requests = (seed.lmsRequests || []).map((r) => JSON.parse(JSON.stringify(r)));
    uploads = 0;
    const now = Date.now();
    remarks = (seed.remarks || []).map((r) => {
      const at = now - r.daysAgo * DAY;
      return { ...r, updatedAt: h.iso(at), date: h.iso(at).slice(0, 10) };
    });
  });

  const staffName = (id) => {
    const t = h.state.sessionTemplates.find((x) => x.staff && x.staff._id === id);
    return t ? t.staff.name : null;
  };

  const remarkJson = (r) => ({
    _id: r._id,
    tardisId: { _id: 'T-' + r.shortCode, short_code: r.shortCode, name: r.name },
    attachments: r.attachments || [],
    comment: r.comment ?? null,
    reportedBy: { _id: r.reportedBy, name: staffName(r.reportedBy) },
    scheduleId: r.template ? `${r.template}-${r.date}` : null,
    student: [{ _id: r.studentId, status: r.status || '' }],
    type: r.type,
    updatedAt: r.updatedAt,
    staffList: [],
  });

  h.route('GET', h.API + '/v1/elmeno/disciplinary_remarks/students_all_remarks', h.authed((req, ctx) => {
    const user = h.who(ctx, ctx.query.get('studentId'));
    if (!user) return h.forbidden();
    const page = Number(ctx.query.get('pageNo') || 1);
    const limit = Number(ctx.query.get('limit') || 10);
    if (!(page >= 1) || !(limit >= 1)) return h.fail(400, 'pageNo and limit must be positive numbers');
    const mine = remarks.filter((r) => r.studentId === user.studentId).sort((a, b) => b.updatedAt.localeCompare(a.updatedAt));
    return h.ok('Disciplinary remarks', {
      studentDisciplinaryRemarks: mine.slice((page - 1) * limit, page * limit).map(remarkJson),
      totalCount: mine.length,
    });
  }));

  h.route('GET', h.API + '/v1/elmeno/disciplinary_remarks/schedule_details', h.authed((req, ctx) => {
    const id = String(ctx.query.get('scheduleId') || '');
    const m = /^(.+)-(\d{4}-\d{2}-\d{2})$/.exec(id);
    const s = m && h.sessionsFor(ctx.auth.user, m[2], 'UTC').find((x) => x._id === id);
    if (!s) return h.fail(404, 'Schedule not found');
    return h.ok('Schedule details', {
      _id: s._id, type: s.type, title: s.title, program_name: s.program_name, year_no: s.year_no, level_no: s.level_no,
      course_name: s.course_name, course_code: s._course_id, session: s.session, schedule_date: s.schedule_date,
      start: s.start, scheduleStartDateAndTime: s.scheduleStartDateAndTime, merge_with: s.merge_with,
    });
  }));

  h.route('POST', h.API + '/v1/elmeno/disciplinary_remarks/generateSignedURLs', h.authed((req, ctx) => {
    const urls = ctx.body.fileUrls;
    if (!Array.isArray(urls)) return h.fail(400, 'fileUrls must be a list');
    return h.ok('Signed URLs', urls.map((u) => h.signedUrl(ctx.host, u)));
  }));

  // ---- leave management -----------------------------------------------------------------------
  const TYPES = ['leave', 'permission', 'on_duty'];
  const calendarOf = (req, user) => req.headers['_institution_calendar_id'] || user.institutionCalendar;
  const settingOf = (type) => h.state.lmsSettings && h.state.lmsSettings[type];
  const typeOf = (setting, categoryId, typeId) => {
    const c = (setting && setting.catagories || []).find((x) => x._id === categoryId);
    return c && { category: c, type: (c.types || []).find((t) => t._id === typeId) };
  };
  const dayName = (date) => ['sunday', 'monday', 'tuesday', 'wednesday', 'thursday', 'friday', 'saturday'][new Date(date).getUTCDay()];
  const offDays = () => (h.state.lmsGlobalSessions.workingDays || []).filter((d) => d.isActive === false).map((d) => h.lower(d.day));

  h.route('GET', h.API + '/v1/lmsStudentSetting/getSetting', h.authed((req, ctx) => {
    const type = ctx.query.get('classificationType');
    const setting = settingOf(type);
    if (!setting) return h.fail(400, `classificationType must be one of ${TYPES.join(', ')}`);
    return h.ok('Setting', { _id: 'LS-' + type, classificationType: type, catagories: setting.catagories, generalConfig: {}, levelApprover: [] });
  }));

  h.route('GET', h.API + '/v1/lmsStudent/getGlobalSessionSettings', h.authed(() => h.ok('Global session settings', { globalSessions: h.state.lmsGlobalSessions })));

  h.route('GET', h.API + '/v1/lmsStudentSetting/getUserCalendarList/:studentId/student/false', h.authed((req, ctx) => {
    const user = h.who(ctx, ctx.params.studentId);
    if (!user) return h.forbidden();
    return h.ok('Calendars', h.state.lmsCalendars.filter((c) => !c.students || c.students.includes(user.studentId)));
  }));

  h.route('GET', h.API + '/v1/lmsStudent/listSchedule', h.authed((req, ctx) => {
    const user = h.who(ctx, ctx.query.get('_student_id'));
    if (!user) return h.forbidden();
    const [from, to] = [ctx.query.get('startDate'), ctx.query.get('endDate')].map((d) => Date.parse(d || ''));
    if (Number.isNaN(from) || Number.isNaN(to) || from > to) return h.fail(400, 'startDate and endDate must be dates, startDate first');
    const courses = new Map();
    for (let t = from; t <= to && t - from < 62 * DAY; t += DAY) {
      for (const s of h.sessionsFor(user, h.iso(t).slice(0, 10), 'UTC')) {
        const c = courses.get(s._course_id) || { _id: s._course_id, course_name: s.course_name, program_name: s.program_name, course_code: s._course_id, schedules: [] };
        c.schedules.push({ _id: s._id, session: s.session, schedule_date: s.schedule_date, start: s.start, end: s.end });
        courses.set(s._course_id, c);
      }
    }
    return h.ok('Schedules', [...courses.values()]);
  }));

  h.route('GET', h.API + '/v1/lmsStudent/listData', h.authed((req, ctx) => {
    const user = h.who(ctx, ctx.query.get('studentId'));
    if (!user) return h.forbidden();
    const type = ctx.query.get('classificationType');
    if (!TYPES.includes(type)) return h.fail(400, `classificationType must be one of ${TYPES.join(', ')}`);
    const cal = calendarOf(req, user);
    return h.ok('Requests', { lmsStudentData: requests.filter((r) => r.studentId === user.studentId && r.classificationType === type && r.calendarId === cal) });
  }));

  h.route('GET', h.API + '/v1/lmsStudent/getAttachemntSignedUrl/:id', h.authed((req, ctx) => {
    const r = requests.find((x) => x._id === ctx.params.id && x.studentId === ctx.auth.user.studentId);
    if (!r) return h.fail(404, 'No such request');
    return h.ok('Signed URLs', { attachments: r.attachments.map((a) => ({ url: a.url, signedUrl: h.signedUrl(ctx.host, a.url) })) });
  }));

  h.route('POST', h.API + '/v1/lmsStudent/apply', h.authed((req, ctx) => {
    const b = ctx.body;
    const user = h.who(ctx, b.studentId);
    if (!user) return h.forbidden();
    const type = b.classificationType && h.lower(b.classificationType).replace(/[ -]/g, '_');
    const found = typeOf(settingOf(type), b.categoryId, b.typeId);
    if (!found || !found.type) return h.fail(400, 'Choose a category and a type');
    const range = b.dateAndTimeRange || {};
    const [from, to] = [Date.parse(range.startDate || ''), Date.parse(range.endDate || '')];
    if (Number.isNaN(from) || Number.isNaN(to)) return h.fail(400, 'Choose the start and end dates');
    if (from > to) return h.fail(400, 'The end date is before the start date');
    const off = offDays();
    for (let t = from; t <= to; t += DAY) if (off.includes(dayName(t))) return h.fail(400, `No requests on ${dayName(t)}, a non-working day`);
    if ((found.type.isReasonFromApplicant || b.isReasonFromApplicant) && !String(b.reason || '').trim()) return h.fail(400, 'A reason is required');
    if ((found.type.attachmentMandatory || found.type.isProofToBeAttached) && !(b.attachments || []).length) return h.fail(400, 'Attach a proof document');
    const r = {
      _id: 'LR' + (requests.length + 1), studentId: user.studentId, calendarId: calendarOf(req, user), classificationType: type,
      categoryId: found.category._id, categoryName: found.category.categoryName, typeId: found.type._id, typeName: found.type.typeName,
      dateAndTimeRange: range, noOfHours: Math.round(((to - from) / 3600000) * 10) / 10, reason: b.reason || '',
      approvalStatus: 'Pending', attachments: (b.attachments || []).map((a) => ({ url: a.url, name: a.name, size: a.size })), approvalFrom: [],
      createdAt: h.iso(Date.now()),
    };
    requests.unshift(r);
    return h.ok('Request submitted', { id: r._id, isExceed: false });
  }));

  h.route('PUT', h.API + '/v1/lmsStudent/statusUpdate', h.authed((req, ctx) => {
    const b = ctx.body;
    const r = requests.find((x) => x._id === b.id && x.studentId === ctx.auth.user.studentId);
    if (!r) return h.fail(404, 'No such request');
    if (h.lower(b.approvalStatus) !== 'withdrawn') return h.fail(400, 'A student can only withdraw a request');
    if (h.lower(r.approvalStatus) !== 'pending') return h.fail(400, `The request is already ${r.approvalStatus}`);
    r.approvalStatus = 'Withdrawn';
    r.withdrawReason = b.reason || '';
    return h.ok('Request withdrawn', { id: r._id, approvalStatus: r.approvalStatus });
  }));

  h.route('POST', h.API + '/v1/lmsStudentSetting/upload', h.authed((req, ctx) => {
    const file = ctx.body.file;
    if (!file || !file.data) return h.fail(400, 'A file is required');
    uploads += 1;
    const name = file.filename || `attachment-${uploads}`;
    const key = `lms/${ctx.auth.user.studentId}-${uploads}-${name}`;
    h.uploads.set(require('path').basename(key), file.data);
    return h.ok('Uploaded', { url: key, signedUrl: h.signedUrl(ctx.host, key), name, size: file.data.length });
  }));
};
