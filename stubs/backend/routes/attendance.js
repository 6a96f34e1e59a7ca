// The attendance paths of the backend stand-in: face verification, attendance marking, campus OTP,
// buzz, the attendance quiz. Seed: seed/attendance.json (attendanceUsers, attendanceSessions, faces ...).
//
//   GET  /faces/:file                                                   a stored face picture (the users' image URL)
//   POST /api/v0/auth/facial (and /face/v0/auth/facial)          multipart app, type, employeeOrAcademicId, facial (a PNG):
//                                                                the face found in it against the one stored for the user
//   GET  /face/v0/auth/facial-labeled-descriptors?employeeOrAcademicId   the stored face's descriptor (offline face check)
//   POST /api/v1/sessions/student_attendance              [auth] {_id, _student_id, uuid}: marks the student present
//   POST /api/v1/elmeno/schedule-attendance/accept_attendance [auth] {_id, _student_id, modeBy}: present (retake / buzz)
//   POST /api/v1/digiclass/faceReRegister/faceUpload      [auth] multipart scheduleId, userId, userType, face, descriptor
//   POST /api/v1/elmeno/schedule-attendance/scheduleStudentFaceAnomalyAdd [auth] {scheduleId, faceData, studentId}
//   GET  /api/v1/sessions/campusStudentList/:scheduleId          [auth] the session's students and their status
//   POST /api/v1/sessions/campusOtpVerification                  [auth] {scheduleId, studentId, studentOtp}: the staff's OTP
//   POST /api/v1/sessions/updateStudentStatus                    [auth] {imageUrl, scheduledId, studentId, studentIds, type}
//   POST /api/v1/sessions/campusImageUrl                         [auth] multipart file: the campus picture -> its url
//   POST /api/v1/elmeno/schedule-attendance/get-questions        [auth] {_id}: the session's attendance quiz
//   POST /api/v1/elmeno/schedule-attendance/student_submit_quiz  [auth] {_id, _student_id, questions:[{_question_id, _option_id}]}
//   POST /api/v1/assignment-settings/active-image-url            [auth] {url} -> {data: {signedUrl}}
//   GET  /api/buzzstart?eventId&data                             [auth] a buzz answer or the student's location, recorded
//   GET  /web/liveness.html                                             the institute's web liveness page (the blink URL)
// Test hooks:
//   GET  /__attendance?scheduleId&studentId                             the attendance recorded, anomalies, re-registrations, buzz answers,
//                                                                       the student's attendance summary of the day
//   GET  /__campusOtp?scheduleId                                       the OTP the staff announces for the session
//   POST /__buzz {studentId, eventType, faceAuthentication?, isLive?}    a buzz for the student's session in progress (socket
//                                                                       event `<scheduleId>`; eventType buzzer, surprise_quiz,
//                                                                       retake_all, retake_absent or buzzended)
//   POST /__session {studentId, eventName?}                            emits the student's session update (socket event
//                                                                       `<studentId>`) for the session in progress now
'use strict';

const fs = require('fs');
const path = require('path');
const zlib = require('zlib');

module.exports = (h) => {
  const { route, API, authed, who, ok, fail, forbidden, state, iso, userById } = h;
  const facesDir = path.join(__dirname, '..', 'faces');

  h.onReset((seed) => {
    // the attendance students and their all-day session (always in progress), beside the seeded ones
    for (const u of seed.attendanceUsers || []) {
      const user = { ...u };
      // the user's image URL is this server's own address, known once it listens
      Object.defineProperty(user, 'image', {
        enumerable: true,
        get: () => (u.face ? `http://127.0.0.1:${h.io().httpServer.address().port}/faces/${u.face}` : null),
      });
      state.users.push(user);
    }
    for (const t of seed.attendanceSessions || []) state.sessionTemplates.push({ ...t });
    state.faceData = new Map(); // studentId -> descriptor of the stored face
    for (const u of seed.attendanceUsers || []) {
      if (u.face) state.faceData.set(u.studentId, descriptor(fs.readFileSync(path.join(facesDir, u.face))));
    }
    state.quizzes = seed.attendanceQuizzes || []; // {templateId, quizTitle, questions: [{_id, text, options, answer}]}
    state.campusOtps = new Map(); // scheduleId -> the OTP the staff announced
    state.campusImages = []; // {url, studentId, bytes}
    state.buzzAnswers = []; // {eventId, data, studentId}
    state.attendanceLog = []; // {scheduleId, studentId, how, at}
    state.anomalies = [];
    state.faceRegistrations = [];
  });

  // ---- faces ---------------------------------------------------------------------------------------------
  /** RGB pixels of a PNG (8-bit RGB or RGBA, not interlaced): {w, h, px: [[r,g,b]...]}. */
  function decodePng(buf) {
    if (!buf || buf.length < 8 || buf.readUInt32BE(0) !== 0x89504e47) return null;
    let pos = 8; let w = 0; let hgt = 0; let channels = 3; const idat = [];
    while (pos < buf.length) {
      const n = buf.readUInt32BE(pos); const type = buf.toString('latin1', pos + 4, pos + 8); const body = buf.subarray(pos + 8, pos + 8 + n);
      if (type === 'IHDR') {
        w = body.readUInt32BE(0); hgt = body.readUInt32BE(4);
        if (body[8] !== 8 || (body[9] !== 2 && body[9] !== 6) || body[12] !== 0) return null;
        channels = body[9] === 6 ? 4 : 3;
      }
      if (type === 'IDAT') idat.push(body);
      pos += 12 + n;
    }
    const raw = zlib.inflateSync(Buffer.concat(idat));
    const stride = w * channels; const out = Buffer.alloc(hgt * stride);
    for (let y = 0; y < hgt; y++) {
      const f = raw[y * (stride + 1)];
      for (let x = 0; x < stride; x++) {
        const v = raw[y * (stride + 1) + 1 + x];
        const a = x >= channels ? out[y * stride + x - channels] : 0;
        const b = y > 0 ? out[(y - 1) * stride + x] : 0;
        const c = x >= channels && y > 0 ? out[(y - 1) * stride + x - channels] : 0;
        const p = a + b - c; const pa = Math.abs(p - a); const pb = Math.abs(p - b); const pc = Math.abs(p - c);
        const pred = [0, a, b, (a + b) >> 1, pa <= pb && pa <= pc ? a : pb <= pc ? b : c][f];
        out[y * stride + x] = (v + pred) & 0xff;
      }
    }
    const px = [];
    for (let i = 0; i < w * hgt; i++) px.push([out[i * channels], out[i * channels + 1], out[i * channels + 2]]);
    return { w, h: hgt, px };
  }

  /**
   * A face's descriptor: the face's box (the pixels apart from the background, the corners' colour) pooled into
   * 8 x 8 cells, the mean of each colour per cell scaled to -1..1. Null when the picture has no face.
   */
  function descriptor(buf) {
    const img = decodePng(buf);
    if (!img) return null;
    const { w, h: hh, px } = img;
    const corners = [px[0], px[w - 1], px[(hh - 1) * w], px[hh * w - 1]].map(String);
    const bg = corners.sort((x, y) => corners.filter((c) => c === y).length - corners.filter((c) => c === x).length)[0].split(',').map(Number);
    const apart = (p) => Math.abs(p[0] - bg[0]) + Math.abs(p[1] - bg[1]) + Math.abs(p[2] - bg[2]) > 48;
    let [l, t, r, b, n] = [w, hh, -1, -1, 0];
    for (let y = 0; y < hh; y++) for (let x = 0; x < w; x++) {
      if (!apart(px[y * w + x])) continue;
      n++; l = Math.min(l, x); r = Math.max(r, x); t = Math.min(t, y); b = Math.max(b, y);
    }
    if (n < (w * hh) / 100) return null;
    const G = 8; const sums = new Array(G * G * 3).fill(0); const counts = new Array(G * G).fill(0);
    for (let y = t; y <= b; y++) for (let x = l; x <= r; x++) {
      const cell = Math.floor(((y - t) * G) / (b - t + 1)) * G + Math.floor(((x - l) * G) / (r - l + 1));
      counts[cell]++;
      for (let c = 0; c < 3; c++) sums[cell * 3 + c] += px[y * w + x][c];
    }
    return sums.map((s, i) => (s / Math.max(1, counts[Math.floor(i / 3)]) - 127.5) / 127.5);
  }
  const distance = (a, b) => Math.sqrt(a.reduce((s, v, i) => s + (v - b[i]) ** 2, 0));
  const MATCH = 4; // the largest distance between two pictures of one face

  route('GET', '/faces/:file', (req, { params }) => {
    const file = path.join(facesDir, path.basename(params.file));
    if (!fs.existsSync(file)) return fail(404, 'No such face');
    return { bytes: fs.readFileSync(file), type: 'image/png' };
  });

  // The face-auth server: the uploaded face against the face stored for the student (by academic id or e-mail).
  const authenticateFace = (req, { body }) => {
    const id = String(body.employeeOrAcademicId || '');
    const user = state.users.find((u) => u.userId === id || u.email === id || u.studentId === id);
    if (!user) return fail(404, 'No user for this id');
    const stored = state.faceData.get(user.studentId);
    if (!stored) return { status: false, message: 'No face registered for this user' };
    const face = body.facial || body.face;
    const mine = face && face.data ? descriptor(face.data) : null;
    if (!mine) return { status: false, message: 'No face found in the picture' };
    const d = distance(mine, stored);
    return d <= MATCH ? { status: true, message: 'Face matched' } : { status: false, message: 'Face not matched' };
  };
  route('POST', API + '/v0/auth/facial', authenticateFace); // the app's face check (its API base)
  // The stored face's descriptor, for the offline (on-device) face check.
  route('GET', '/face/v0/auth/facial-labeled-descriptors', (req, { query }) => {
    const id = String(query.get('employeeOrAcademicId') || '');
    const user = state.users.find((u) => u.userId === id || u.email === id || u.studentId === id);
    const stored = user && state.faceData.get(user.studentId);
    if (!stored) return { status: 404, body: { code: 404, success: false, data: null } };
    return { code: 200, success: true, data: { label: user.userId, descriptors: [stored] } };
  });
  route('POST', '/face/v0/auth/facial', authenticateFace); // the same, at the institute's face URL (the liveness page)

  // ---- attendance ------------------------------------------------------------------------------------------
  /** The user's session by its id (`<template>-<date>`), as the dashboard lists it, or null. */
  function sessionOf(user, id) {
    const m = /^(.+)-(\d{4}-\d{2}-\d{2})$/.exec(String(id || ''));
    const tz = state.timeZones.get(user.studentId) || 'UTC';
    return (m && h.sessionsFor(user, m[2], tz).find((s) => s._id === id)) || null;
  }
  h.sessionOf = sessionOf;

  /** Marks [user] present in session [id]; the answer the app reads, or a failure. */
  function markPresent(user, id, how) {
    const s = sessionOf(user, id);
    if (!s) return fail(404, 'Schedule not found');
    if (s.status !== 'ongoing') return fail(400, `Session is ${s.status}`);
    state.attendance.set(`${id}/${user.studentId}`, 'present');
    state.attendanceLog.push({ scheduleId: id, studentId: user.studentId, how, at: iso(Date.now()) });
    return ok('Attendance marked', summary(user));
  }

  /** The student's attendance today: the sessions held so far (begun or over) and those marked present. */
  function summary(user) {
    const tz = state.timeZones.get(user.studentId) || 'UTC';
    const day = h.sessionsFor(user, h.wall(Date.now(), tz).date, tz);
    const held = day.filter((x) => x.status !== 'pending');
    const present = held.filter((x) => state.attendance.get(`${x._id}/${user.studentId}`) === 'present').length;
    return { warningCount: 0, presentCount: present, totalSessions: day.length, completedSessions: held.length, join_url: null, meetingId: null, passCode: null };
  }
  h.markPresent = markPresent;

  route('POST', API + '/v1/sessions/student_attendance', authed((req, ctx) => {
    const user = who(ctx, ctx.body._student_id);
    if (!user) return forbidden();
    const s = sessionOf(user, ctx.body._id);
    if (s && ctx.body.uuid && s.uuid && ctx.body.uuid !== s.uuid) return fail(400, 'This session is no longer open for attendance');
    return markPresent(user, ctx.body._id, 'student_attendance');
  }));

  route('POST', API + '/v1/elmeno/schedule-attendance/accept_attendance', authed((req, ctx) => {
    const user = who(ctx, ctx.body._student_id);
    if (!user) return forbidden();
    return markPresent(user, ctx.body._id, ctx.body.modeBy || 'accept');
  }));

  route('POST', API + '/v1/digiclass/faceReRegister/faceUpload', authed((req, ctx) => {
    const user = who(ctx, ctx.body.userId);
    if (!user) return forbidden();
    const face = ctx.body.face;
    if (!face || !face.data || !face.data.length) return fail(400, 'face is required');
    if (!ctx.body.descriptor) return fail(400, 'descriptor is required');
    state.faceRegistrations.push({ userId: user.studentId, scheduleId: ctx.body.scheduleId || null, descriptor: ctx.body.descriptor, bytes: face.data.length, status: 'pending', at: iso(Date.now()) });
    return { status_code: 200, status: true, message: 'Registered face sent for approval' };
  }));

  route('POST', API + '/v1/elmeno/schedule-attendance/scheduleStudentFaceAnomalyAdd', authed((req, ctx) => {
    const user = who(ctx, ctx.body.studentId);
    if (!user) return forbidden();
    if (!ctx.body.faceData) return fail(400, 'faceData is required');
    state.anomalies.push({ scheduleId: ctx.body.scheduleId || null, studentId: user.studentId, bytes: String(ctx.body.faceData).length, at: iso(Date.now()) });
    return ok('Face anomaly recorded', null);
  }));


  // ---- campus attendance (the OTP the staff announce in class) -----------------------------------------------
  function campusOtp(scheduleId) {
    if (!state.campusOtps.has(scheduleId)) state.campusOtps.set(scheduleId, String(require('crypto').randomInt(1000, 10000)));
    return state.campusOtps.get(scheduleId);
  }

  route('GET', '/__campusOtp', (req, { query }) => ({ otp: campusOtp(query.get('scheduleId') || '') }));

  route('GET', API + '/v1/sessions/campusStudentList/:scheduleId', authed((req, ctx) => {
    const s = sessionOf(ctx.auth.user, ctx.params.scheduleId);
    if (!s) return fail(404, 'Schedule not found');
    const t = state.sessionTemplates.find((x) => ctx.params.scheduleId.startsWith(x._id + '-'));
    const list = t.users.map(userById).filter(Boolean).map((u) => ({
      _id: u.studentId, name: { first: u.name.first, last: u.name.last }, user_id: u.userId,
      status: state.attendance.get(`${s._id}/${u.studentId}`) || 'pending', isSelected: false, isEnable: true,
    }));
    return ok('Students', list);
  }));

  route('POST', API + '/v1/sessions/campusOtpVerification', authed((req, ctx) => {
    const user = who(ctx, ctx.body.studentId);
    if (!user) return forbidden();
    if (!sessionOf(user, ctx.body.scheduleId)) return fail(404, 'Schedule not found');
    if (String(ctx.body.studentOtp ?? '') !== campusOtp(ctx.body.scheduleId)) return fail(400, 'Invalid OTP');
    return ok('OTP verified', null);
  }));

  route('POST', API + '/v1/sessions/campusImageUrl', authed((req, ctx) => {
    const file = ctx.body.file;
    if (!file || !file.data || !file.data.length) return fail(400, 'file is required');
    const url = `http://${ctx.host}/campus/${state.campusImages.length + 1}-${path.basename(file.filename || 'image')}`;
    state.campusImages.push({ url, studentId: ctx.auth.user.studentId, bytes: file.data.length });
    return ok('Image uploaded', { signedUrl: url + '?signed=' + ctx.auth.user.studentId, url });
  }));

  route('POST', API + '/v1/sessions/updateStudentStatus', authed((req, ctx) => {
    const user = who(ctx, ctx.body.studentId);
    if (!user) return forbidden();
    if (!state.campusImages.some((i) => i.url === ctx.body.imageUrl)) return fail(400, 'Upload the class picture first');
    const ids = [].concat(ctx.body.studentIds || []);
    if (!ids.includes(user.studentId)) ids.push(user.studentId);
    let out = null;
    for (const id of ids) {
      const u = userById(id);
      const r = u && markPresent(u, ctx.body.scheduledId, 'campus_group');
      if (u && u === user) out = r;
    }
    return out;
  }));

  // ---- the attendance quiz -------------------------------------------------------------------------------------
  const quizOf = (scheduleId) => state.quizzes.find((q) => String(scheduleId || '').startsWith(q.templateId + '-'));
  const publicQuiz = (q) => ({ quizTitle: q.quizTitle, questions: q.questions.map(({ answer, ...x }) => x) });

  route('POST', API + '/v1/elmeno/schedule-attendance/get-questions', authed((req, ctx) => {
    if (!sessionOf(ctx.auth.user, ctx.body._id)) return fail(404, 'Schedule not found');
    const q = quizOf(ctx.body._id);
    return q ? ok('Questions', publicQuiz(q)) : fail(404, 'No quiz for this session');
  }));

  route('POST', API + '/v1/elmeno/schedule-attendance/student_submit_quiz', authed((req, ctx) => {
    const user = who(ctx, ctx.body._student_id);
    if (!user) return forbidden();
    const q = quizOf(ctx.body._id);
    if (!q) return fail(404, 'No quiz for this session');
    const answers = [].concat(ctx.body.questions || []);
    const missing = q.questions.filter((x) => !answers.some((a) => a._question_id === x._id));
    if (missing.length) return fail(400, `Answer all ${q.questions.length} questions`);
    const right = q.questions.filter((x) => answers.some((a) => a._question_id === x._id && a._option_id === x.answer)).length;
    const out = markPresent(user, ctx.body._id, 'surprise_quiz');
    if (out.status !== true) return out;
    return { status_code: 200, status: true, message: `Quiz submitted: ${right} of ${q.questions.length} correct` };
  }));

  route('POST', API + '/v1/assignment-settings/active-image-url', authed((req, ctx) => {
    if (!ctx.body.url) return fail(400, 'url is required');
    const signature = require('crypto').createHash('sha1').update(ctx.auth.user.studentId + ctx.body.url).digest('hex').slice(0, 16);
    return { message: 'Data retrieved', data: { signedUrl: `${ctx.body.url}${ctx.body.url.includes('?') ? '&' : '?'}signature=${signature}` } };
  }));

  // ---- buzz --------------------------------------------------------------------------------------------------
  route('GET', API + '/buzzstart', authed((req, ctx) => {
    const eventId = ctx.query.get('eventId');
    if (!eventId) return fail(400, 'eventId is required');
    state.buzzAnswers.push({ eventId, data: ctx.query.get('data'), studentId: ctx.auth.user.studentId, at: iso(Date.now()) });
    return { status: true };
  }));

  route('POST', '/__buzz', (req, { body }) => {
    const user = userById(body.studentId);
    if (!user) return fail(400, 'Unknown studentId');
    const tz = state.timeZones.get(user.studentId) || 'UTC';
    const s = h.sessionsFor(user, h.wall(Date.now(), tz).date, tz).find((x) => x.status === 'ongoing');
    if (!s) return fail(404, 'No session in progress');
    const type = body.eventType || 'buzzer';
    const q = type === 'surprise_quiz' ? quizOf(s._id) : null;
    const event = {
      eventName: type === 'buzzended' ? 'buzzended' : 'buzzstarted', uuid: s.uuid, eventType: type === 'buzzended' ? null : type,
      isLive: !!body.isLive, vallaLor: q ? publicQuiz(q) : null, faceAuthentication: body.faceAuthentication !== false,
    };
    h.emit(s._id, event);
    return { status: true, data: event };
  });

  // ---- the web liveness page ---------------------------------------------------------------------------------
  // The page checks the face against the face URL and tells the app through its "Mobile" bridge.
  route('GET', '/web/liveness.html', (req, { query }) => ({
    html: `<!doctype html><title>Liveness</title><video id="v" autoplay playsinline></video><p id="s">Blink to verify</p>
<script>
const q = new URLSearchParams(location.search);
async function check(blob) {
  const f = new FormData(); f.append('app', q.get('appname') || 'DC'); f.append('type', q.get('type') || 'student');
  f.append('employeeOrAcademicId', q.get('employeeOrAcademicId') || ''); f.append('facial', blob, 'face.png');
  const r = await (await fetch(q.get('faceurl'), { method: 'POST', body: f })).json();
  Mobile.showMessageFromWeb(r.status ? 'facesuccess' : 'tryagain');
}
navigator.mediaDevices.getUserMedia({ video: true }).then((st) => { const v = document.getElementById('v'); v.srcObject = st;
  setTimeout(() => { const c = document.createElement('canvas'); c.width = v.videoWidth; c.height = v.videoHeight;
    c.getContext('2d').drawImage(v, 0, 0); c.toBlob(check, 'image/png'); }, 3000); });
</script>`,
  }));

  route('POST', '/__session', (req, { body }) => {
    const user = userById(body.studentId);
    if (!user) return fail(400, 'Unknown studentId');
    const tz = state.timeZones.get(user.studentId) || 'UTC';
    const s = h.sessionsFor(user, h.wall(Date.now(), tz).date, tz).find((x) => x.status === 'ongoing');
    if (!s) return fail(404, 'No session in progress');
    h.emit(user.studentId, { sessions: s, eventName: body.eventName || 'session' });
    return { status: true, data: s };
  });

  route('GET', '/__attendance', (req, { query }) => {
    const s = query.get('scheduleId'); const st = query.get('studentId');
    const pick = (list) => list.filter((a) => (!s || a.scheduleId === s) && (!st || a.studentId === st || a.userId === st));
    const user = st && userById(st);
    return { attendance: pick(state.attendanceLog), anomalies: pick(state.anomalies), faceRegistrations: pick(state.faceRegistrations),
      buzzAnswers: pick(state.buzzAnswers),
      summary: user ? summary(user) : null };
  });
};
