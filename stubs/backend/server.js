// Stand-in for the app's REST backend: a small local http + socket.io server for the start command and tests.
//
// Routes (app paths are under /api/, the base URL the lookup hands out; [auth] = needs `Authorization: Bearer <access token>`):
//   GET  /v1/institutions/institutionList?code                    institute lookup (base/socket/face/web URLs = this server)
//   POST /api/v1/auth/login                                       e-mail + password -> tokens + services (400 {message} if wrong)
//   POST /api/v1/auth/login/microsoft                             Microsoft sign-in: the user by e-mail (needs msTeamToken)
//   POST /api/v1/auth/chat-token                           [auth] new chat ioToken for the user
//   POST /api/v1/chat/course-channels                      [auth] records the course-channel request
//   POST /api/v1/chat/native-course-channels               [auth] records the native course-channel request
//   POST /api/v1/auth/user-details                         [auth] the user's UserDetails; records the push token sent
//   POST /api/v1/auth/otp/request                                 multipart email/verificationType/userType -> verification id
//   POST /api/v1/auth/otp/verify                                  {_id, otp}
//   POST /api/v1/auth/password/change                             {_id, password} after a verified OTP
//   GET  /api/v1/programs                                  [auth] program list and labels
//   GET  /api/v1/settings/ble-range                        [auth] BLE range
//   GET  /api/v1/digiclass/dashboard/getSessions           [auth] ?type&userId&institutionCalendarId&dateTime&timeZone
//   POST /api/v1/elmeno/schedule-attendance/get_student_status [auth] {_id, _student_id, modeBy}
//   GET  /api/v1/digiclass/announcement/receiveNotificationCount [auth] ?userId -> unseen announcements
//   GET  /api/v1/elmeno/digichat_v2/getNewChatCount        [auth] ?institutionCalendarId&userId -> unread messages
//   GET  /api/v1/lmsWarning/courseWarning                  [auth] ?institutionCalendarId&studentId -> unacknowledged warnings
//   GET  /api/v1/lmsWarning/courseWarningForCalendar       [auth] same query -> all warnings
//   PUT  /api/v1/lmsWarning/studentAcknowledge             [auth] ?id&user_Id&currentDate
//   POST /api/v1/elmeno/user/logout                        [auth] {id, device_type}: revokes the token (a refused one: nothing left to revoke)
//   GET  /api/v1/digiclass/appVersion/latest                      ?appType&osType -> [{version, appType, osType, ...}]
//   (the areas' own paths are listed at the top of each routes/*.js; their seed data is in seed/*.json)
// Test hooks:
//   GET  /help                                                    the help page (?client&clientType&deviceType)
//   GET  /v1.0/me                                                 Graph's profile of the MSAL stand-in's account
//   POST /__reset                                                 back to the seed
//   POST /__offline                                               {offline}: the app's calls fail as with no network
//   POST /__slow                                                  {seconds}: each of the app's calls is answered that much later
//   POST /__event                                                 {event, data}: emits a socket.io event
//   GET  /__otp?email                                             the pending OTP code for that e-mail
//   POST /__announcement                                          {title, message, userIds?}: adds an announcement
//   POST /__message                                               {to, from, text}: adds an unread chat message
'use strict';

const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');
const { Server } = require('socket.io');

// ---- arguments ---------------------------------------------------------------
function parseArgs(argv) {
  const opts = { port: 0, seed: path.join(__dirname, 'seed.json') };
  for (let i = 0; i < argv.length; i++) {
    const a = argv[i];
    if (a === '--port') opts.port = Number(argv[++i]);
    else if (a.startsWith('--port=')) opts.port = Number(a.slice(7));
    else if (a === '--seed') opts.seed = path.resolve(argv[++i]);
    else if (a.startsWith('--seed=')) opts.seed = path.resolve(a.slice(7));
    else throw new Error('Unknown argument: ' + a);
  }
  if (!Number.isInteger(opts.port) || opts.port < 0 || opts.port > 65535) {
    throw new Error('Invalid --port');
  }
  return opts;
}

const opts = parseArgs(process.argv.slice(2));

// ---- in-memory state ---------------------------------------------------------
const seedText = fs.readFileSync(opts.seed, 'utf8');
const state = {};
let offline = false; // while set, the app's calls find no network (test hook)
let slow = 0; // seconds that each of the app's calls waits for its answer (test hook)

const resetHooks = []; // functions(seed) that the route modules (routes/*.js) add their state with

/** The seed: seed.json, then each file in seed/ (an area's own data, its keys beside the others). */
function readSeed() {
  const seed = JSON.parse(seedText);
  const dir = path.join(path.dirname(opts.seed), 'seed');
  if (fs.existsSync(dir)) {
    for (const f of fs.readdirSync(dir).filter((n) => n.endsWith('.json')).sort()) {
      Object.assign(seed, JSON.parse(fs.readFileSync(path.join(dir, f), 'utf8')));
    }
  }
  return seed;
}

/** Puts the state back to the seed (test hook, between tests). */
function resetState() {
  const seed = readSeed();
  for (const k of Object.keys(state)) delete state[k];
  Object.assign(state, {
  institutes: Array.isArray(seed.institutes) ? seed.institutes : [],
  users: Array.isArray(seed.users) ? seed.users : [],
  programs: seed.programs || [],
  programLabels: seed.programLabels || [],
  bleRange: seed.bleRange || null,
  appVersions: seed.appVersions || [],
  sessionTemplates: seed.sessionTemplates || [],
  announcements: seed.announcements || [],
  messages: seed.messages || [],
  warnings: seed.warnings || [],
  tokens: new Map(), // token -> {userId, kind: 'access'|'refresh', expires, pair}
  otps: [], // {_id, userId, email, code, verified, expires}
  channels: [], // course-channel requests as sent
  pushTokens: new Map(), // studentId -> the last device/push token sent with user-details
  timeZones: new Map(), // studentId -> time zone of the last getSessions call
  attendance: new Map(), // `${scheduleId}/${studentId}` -> the student's attendance status
  resetAt: Math.floor(Date.now() / 60000) * 60000, // today's seeded sessions (a template's startsIn, in minutes) are placed from this moment
  });
  for (const hook of resetHooks) hook(seed);
}
// ---- router ------------------------------------------------------------------
const routes = [];

/** Registers a handler: handler(req, ctx) returns {status?, body}, {html}, {bytes: Buffer, type}, a plain object (sent as 200 JSON) or undefined (not its request: the next route of the path answers). */
function route(method, pattern, handler) {
  const keys = [];
  const re = new RegExp('^' + pattern.replace(/\/:([A-Za-z0-9_]+)/g, (_, k) => {
    keys.push(k);
    return '/([^/]+)';
  }) + '/?$');
  routes.push({ method: method.toUpperCase(), re, keys, handler });
}

function sendJson(res, status, body) {
  const text = JSON.stringify(body);
  res.writeHead(status, {
    'Content-Type': 'application/json; charset=utf-8',
    'Content-Length': Buffer.byteLength(text),
  });
  res.end(text);
}

function readBody(req) {
  return new Promise((resolve, reject) => {
    const chunks = [];
    req.on('data', (c) => chunks.push(c));
    req.on('end', () => resolve(Buffer.concat(chunks)));
    req.on('error', reject);
  });
}

async function parseBody(req) {
  const bytes = await readBody(req);
  const raw = bytes.toString('utf8');
  if (!raw) return {};
  const type = String(req.headers['content-type'] || '');
  if (type.includes('application/x-www-form-urlencoded')) {
    return Object.fromEntries(new URLSearchParams(raw));
  }
  const boundary = /multipart\/form-data;.*boundary="?([^";]+)"?/i.exec(type);
  if (boundary) {
    // name -> value: a text part's text; a file part (with a filename) {filename, type, data: its bytes}.
    const out = {};
    for (const part of bytes.toString('latin1').split('--' + boundary[1])) {
      const sep = part.indexOf('\r\n\r\n');
      const name = sep > 0 && /name="([^"]*)"/i.exec(part.slice(0, sep));
      if (!name) continue;
      const data = Buffer.from(part.slice(sep + 4).replace(/\r\n$/, ''), 'latin1');
      const file = /filename="([^"]*)"/i.exec(part.slice(0, sep));
      const type = /content-type:\s*([^\r\n]+)/i.exec(part.slice(0, sep));
      out[name[1]] = file ? { filename: file[1], type: type ? type[1] : null, data } : data.toString('utf8');
    }
    return out;
  }
  return JSON.parse(raw);
}

function hostOf(req) {
  return req.headers.host || `127.0.0.1:${server.address().port}`;
}

async function handle(req, res) {
  const url = new URL(req.url, 'http://' + hostOf(req));
  const method = req.method.toUpperCase();
  if (offline && !url.pathname.startsWith('/__')) {
    req.socket.destroy();
    return;
  }
  if (slow && !url.pathname.startsWith('/__')) await new Promise((r) => setTimeout(r, slow * 1000));
  const found = routes.filter((r) => r.method === method && r.re.test(url.pathname));
  if (!found.length) {
    sendJson(res, 404, { status: false, message: 'Not found' });
    return;
  }
  let body = {};
  if (method === 'POST' || method === 'PUT' || method === 'PATCH') {
    try {
      body = await parseBody(req);
    } catch (e) {
      sendJson(res, 400, { status: false, message: 'Invalid JSON body' });
      return;
    }
  }
  // a handler that answers undefined leaves the request to the next route of the same path (areas sharing a path)
  let out;
  for (const r of found) {
    const m = r.re.exec(url.pathname);
    const params = {};
    r.keys.forEach((k, i) => { params[k] = decodeURIComponent(m[i + 1]); });
    const ctx = { url, query: url.searchParams, params, body, host: hostOf(req), state };
    out = await r.handler(req, ctx);
    if (out !== undefined) break;
  }
  if (out === undefined) {
    sendJson(res, 404, { status: false, message: 'Not found' });
    return;
  }
  if (out && typeof out.html === 'string') {
    res.writeHead(200, { 'Content-Type': 'text/html; charset=utf-8' });
    res.end(out.html);
  } else if (out && Buffer.isBuffer(out.bytes)) {
    res.writeHead(200, { 'Content-Type': out.type || 'application/octet-stream', 'Content-Length': out.bytes.length });
    res.end(out.bytes);
  } else if (out && typeof out.status === 'number' && 'body' in out) sendJson(res, out.status, out.body);
  else sendJson(res, 200, out);
}

// ---- routes ------------------------------------------------------------------
function collegeFor(inst, host) {
  const origin = 'http://' + host;
  return {
    collegeName: inst.collegeName ?? null,
    type: inst.type ?? null,
    socketUrl: origin + '/',
    baseUrl: origin + '/api/',
    faceUrl: origin + '/face/',
    webUrl: origin + '/web/',
    chatApiKey: inst.chatApiKey ?? null,
    blinkUrl: origin + '/web/liveness.html',
    country: inst.country ?? null,
    collegeImage: inst.collegeImage ?? null,
    collegeCode: inst.collegeCode ?? null,
    configName: inst.configName ?? null,
    offlineFaceUrl: inst.offlineFaceUrl ?? null,
    smsService: inst.smsService ?? null,
    biometricLogin: inst.biometricLogin ?? null,
    dcHelpUrl: origin + '/', // the app appends "help?client=..."
    sso: inst.sso ?? null,
    // CollegeListModel.teams is a non-null Kotlin type, so an institute without Teams SSO gets an empty object.
    teams: inst.teams ?? {},
  };
}

route('GET', '/v1/institutions/institutionList', (req, ctx) => {
  const code = (ctx.query.get('code') || '').trim().toLowerCase();
  const list = code
    ? ctx.state.institutes.filter((i) => String(i.collegeCode || '').toLowerCase() === code)
    : [];
  return {
    status_code: 200,
    status: true,
    message: list.length ? 'Institution found' : 'No institution found for this code',
    data: { collegeList: list.map((i) => collegeFor(i, ctx.host)) },
  };
});

// The help page (a WebView opens it): GET /help?client&clientType&deviceType
route('GET', '/help', (req, { query }) => {
  const inst = state.institutes.find((i) => lower(i.collegeCode) === lower(query.get('client')));
  const name = inst ? inst.collegeName : 'your institute';
  return { html: `<!doctype html><title>Help</title><h1>Help for ${name}</h1><p>Tutorials for ${query.get('clientType') || 'users'} on ${query.get('deviceType') || 'all devices'}.</p>` };
});

// Microsoft Graph's "me" for the MSAL stand-in's tokens (msal-stand-in.<base64url e-mail>)
route('GET', '/v1.0/me', (req) => {
  const m = /^Bearer msal-stand-in\.(.+)$/.exec(req.headers.authorization || '');
  const user = m && userByEmail(Buffer.from(m[1], 'base64url').toString('utf8'));
  if (!user) return { status: 401, body: { error: { code: 'InvalidAuthenticationToken', message: 'Access token is not valid' } } };
  return { id: user.userId, userPrincipalName: user.email, mail: user.email, displayName: `${user.name.first} ${user.name.last}` };
});

route('POST', '/__reset', () => {
  resetState();
  offline = false;
  slow = 0;
  return { status: true };
});

route('POST', '/__offline', (req, { body }) => {
  offline = body.offline !== false;
  return { status: true };
});

route('POST', '/__slow', (req, { body }) => {
  slow = Number(body.seconds) || 0;
  return { status: true };
});

route('POST', '/__event', (req, ctx) => {
  const name = ctx.body && ctx.body.event;
  if (typeof name !== 'string' || !name) {
    return { status: 400, body: { status: false, message: 'event is required' } };
  }
  io.emit(name, ctx.body.data);
  return { status: true };
});

// ---- the app's API (base URL <origin>/api/) ------------------------------------
const API = '/api';
const DAY = 24 * 3600 * 1000;
const iso = (ms) => new Date(ms).toISOString(); // yyyy-MM-dd'T'HH:mm:ss.SSS'Z', as the app parses it
const randomToken = () => crypto.randomBytes(24).toString('hex');
const lower = (v) => String(v ?? '').trim().toLowerCase();
const ok = (message, data) => ({ status_code: 200, status: true, message, data });
const fail = (status, message) => ({ status, body: { status_code: status, status: false, message } });
const userById = (id) => state.users.find((u) => u.studentId === id);
const userByEmail = (email) => lower(email) && state.users.find((u) => lower(u.email) === lower(email));

function issueTokens(user) {
  const access = { token: randomToken(), expires: iso(Date.now() + DAY) };
  const refresh = { token: randomToken(), expires: iso(Date.now() + 30 * DAY) };
  state.tokens.set(access.token, { userId: user.studentId, kind: 'access', expires: access.expires, pair: refresh.token });
  state.tokens.set(refresh.token, { userId: user.studentId, kind: 'refresh', expires: refresh.expires, pair: access.token });
  return { access, refresh };
}

/** Wraps a handler that needs a signed-in user: an issued, unexpired access token in `Authorization: Bearer`. */
const authed = (handler) => (req, ctx) => {
  const m = /^Bearer\s+(\S+)$/i.exec(req.headers.authorization || '');
  const t = m && state.tokens.get(m[1]);
  const user = t && t.kind === 'access' && Date.parse(t.expires) > Date.now() && userById(t.userId);
  return user ? handler(req, { ...ctx, auth: { token: m[1], user } }) : fail(401, 'Unauthorized');
};
/** The signed-in user when the request names no user or names that same user; else null (403). */
const who = (ctx, id) => (!id || id === ctx.auth.user.studentId ? ctx.auth.user : null);
const forbidden = () => fail(403, 'Not allowed for this user');

function loginResponse(user) {
  const inst = state.institutes.find((i) => i.collegeCode === user.institute) || {};
  return ok('Login successful', {
    _id: user.studentId,
    email: user.email,
    tokens: issueTokens(user),
    services: { ...(inst.services || {}), ...(user.services || {}) },
  });
}

route('POST', API + '/v1/auth/login', (req, { body }) => {
  if (!body.email || !body.password) return fail(400, 'Email and password are required');
  const user = userByEmail(body.email);
  if (!user || user.password !== body.password) return fail(400, 'Invalid email or password');
  if (body.user_type && lower(body.user_type) !== lower(user.userType)) return fail(400, `Not a ${body.user_type} account`);
  return loginResponse(user);
});

route('POST', API + '/v1/auth/login/microsoft', (req, { body }) => {
  if (!body.msTeamToken) return fail(400, 'Microsoft token is required');
  const user = userByEmail(body.email);
  return user ? loginResponse(user) : fail(400, `No account for ${body.email || 'this e-mail'}`);
});

route('POST', API + '/v1/auth/chat-token', authed((req, ctx) => {
  const user = who(ctx, ctx.body.userId);
  if (!user) return forbidden();
  if (!ctx.body.role) return fail(400, 'role is required');
  user.ioToken = randomToken();
  return ok('Chat token created', { ioToken: user.ioToken });
}));

for (const [p, key] of [['course-channels', 'institutionCalendarId'], ['native-course-channels', 'programId']]) {
  route('POST', `${API}/v1/chat/${p}`, authed((req, ctx) => {
    const user = who(ctx, ctx.body.userId);
    if (!user) return forbidden();
    const rec = { kind: p, userId: user.studentId, type: ctx.body.type ?? null, [key]: ctx.body[key] ?? null };
    if (!state.channels.some((c) => JSON.stringify(c) === JSON.stringify(rec))) state.channels.push(rec);
    return ok('Course channels created', state.channels.filter((c) => c.userId === user.studentId));
  }));
}

function userDetails(u) {
  const n = u.name || {};
  const ev = (k) => `${u.studentId}-${k}`; // socket event names for this user
  return {
    _id: u.studentId, user_id: u.userId ?? null, email: u.email, gender: u.gender ?? null,
    enrolledTerm: u.enrolledTerm ?? null, enrolledDate: u.enrolledDate ?? null, enrolledProgram: u.enrolledProgram ?? null,
    user_type: u.userType ?? null, biometric_data: u.image ?? null, designation: null, subject: null,
    name: { first: n.first ?? '', last: n.last ?? '', middle: n.middle ?? '', family: n.family ?? '' },
    role: u.userType ?? null, signUpVerify: true, secondsLeft: null,
    socketEventId: { dashboardEventId: ev('dashboard'), activityEventId: ev('activity'), sessionEventId: ev('session'), chatEventId: ev('chat'), courseEventId: ev('course') },
    institutionCalendar: u.institutionCalendar ?? null, ioToken: u.ioToken ?? null,
    scheduleAttendanceConfig: { staffCaptcha: false, studentCaptcha: false },
    disciplinaryRemarks: u.disciplinaryRemarks ?? { studentVisibility: false, commentVisibility: false },
    warningMode: u.warningMode ?? null, studentFacial: u.studentFacial ?? true,
  };
}

route('POST', API + '/v1/auth/user-details', authed((req, ctx) => {
  const b = ctx.body;
  const user = who(ctx, b.userId || b.studentId);
  if (!user) return forbidden();
  if (b.clientToken || b.token) {
    state.pushTokens.set(user.studentId, {
      token: b.clientToken || b.token, os: b.os || b.device_type || null, deviceUniqueId: b.deviceUniqueId ?? null,
      deviceName: b.deviceName ?? null, modelNumber: b.modelNumber ?? null, osVersion: b.osVersion ?? null, at: iso(Date.now()),
    });
  }
  return ok('User details', userDetails(user));
}));

route('POST', API + '/v1/auth/otp/request', (req, { body }) => {
  const user = userByEmail(body.email);
  if (!user) return fail(400, 'No account for this e-mail');
  const otp = {
    _id: crypto.randomBytes(12).toString('hex'), userId: user.studentId, email: user.email, type: body.verificationType || 'email',
    code: String(crypto.randomInt(10000)).padStart(4, '0'), verified: false, expires: Date.now() + 10 * 60 * 1000,
  };
  state.otps = state.otps.filter((o) => o.userId !== user.studentId).concat(otp); // a new request replaces the old code
  return ok('OTP sent', { _id: otp._id, email: user.email, mobile: user.mobile ?? null });
});

route('GET', '/__otp', (req, { query }) => {
  const otp = state.otps.find((o) => lower(o.email) === lower(query.get('email')));
  return otp ? { email: otp.email, otp: otp.code, verificationId: otp._id, verified: otp.verified } : fail(404, 'No OTP for this e-mail');
});

route('POST', API + '/v1/auth/otp/verify', (req, { body }) => {
  const otp = state.otps.find((o) => o._id === body._id && o.expires > Date.now());
  if (!otp) return fail(400, 'OTP expired or not requested');
  if (String(body.otp ?? '').trim() !== otp.code) return fail(400, 'Invalid OTP');
  otp.verified = true;
  return { ...ok('OTP verified', otp._id), err: null };
});

route('POST', API + '/v1/auth/password/change', (req, { body }) => {
  const otp = state.otps.find((o) => o._id === body._id && o.verified && o.expires > Date.now());
  if (!otp) return fail(400, 'Verify the OTP first');
  if (!body.password) return fail(400, 'password is required');
  userById(otp.userId).password = String(body.password);
  state.otps = state.otps.filter((o) => o !== otp);
  return { ...ok('Password changed', null), err: null };
});

route('GET', API + '/v1/programs', authed(() => ok('Program list', { programDatas: state.programs, labels: state.programLabels })));

route('GET', API + '/v1/settings/ble-range', authed(() =>
  (state.bleRange ? ok('BLE range', state.bleRange) : fail(404, 'No BLE range set'))));

// ---- dashboard -----------------------------------------------------------------
function validZone(tz) {
  try { new Intl.DateTimeFormat('en-US', { timeZone: tz }); return tz; } catch (e) { return 'UTC'; }
}
function wall(ms, tz) { // the wall-clock fields of instant ms in zone tz
  const f = new Intl.DateTimeFormat('en-US', { timeZone: tz, hourCycle: 'h23', year: 'numeric', month: '2-digit', day: '2-digit', hour: '2-digit', minute: '2-digit', second: '2-digit' });
  const p = Object.fromEntries(f.formatToParts(new Date(ms)).map((x) => [x.type, Number(x.value)]));
  return { ...p, date: `${p.year}-${String(p.month).padStart(2, '0')}-${String(p.day).padStart(2, '0')}` };
}
function wallToUtc(date, hm, tz) { // local date + "HH:mm" in tz -> epoch ms
  const [y, mo, d] = date.split('-').map(Number);
  const [h, mi] = hm.split(':').map(Number);
  const guess = Date.UTC(y, mo - 1, d, h, mi);
  const offset = (ms) => { const w = wall(ms, tz); return Date.UTC(w.year, w.month - 1, w.day, w.hour, w.minute, w.second) - Math.floor(ms / 1000) * 1000; };
  return guess - offset(guess - offset(guess));
}
const clock = (ms, tz) => { const w = wall(ms, tz); return { hour: w.hour % 12 || 12, minute: w.minute, format: w.hour < 12 ? 'AM' : 'PM' }; };

/**
 * Where a template that starts `minutes` from the last reset (its startsIn) starts on a local date: on the reset's day
 * that far from the reset, within that day (the later ones drawn closer, so that all of them start before midnight); on
 * another day at the same time of day. So what is past, in progress and upcoming today does not hang on the hour.
 */
function placed(minutes, date, tz) {
  const day = wall(state.resetAt, tz).date;
  const dayStart = wallToUtc(day, '00:00', tz);
  const last = Math.max(...state.sessionTemplates.map((t) => t.startsIn || 0));
  const room = Math.max(0, Math.min(1, (dayStart + DAY - 60000 - state.resetAt) / (last * 60000)));
  return Math.max(dayStart, state.resetAt + minutes * 60000 * (minutes > 0 ? room : 1)) + Date.parse(date) - Date.parse(day);
}

/** The user's sessions on a local date, made from the seeded templates (a template without `dates` runs every day). */
function sessionsFor(user, date, tz) {
  return state.sessionTemplates
    .filter((t) => t.users.includes(user.studentId) && (!t.dates || t.dates.includes(date)))
    .map((t) => {
      const id = `${t._id}-${date}`;
      const start = t.startsIn == null ? wallToUtc(date, t.start, tz) : placed(t.startsIn, date, tz);
      const end = start + t.minutes * 60000;
      const status = Date.now() < start ? 'pending' : Date.now() < end ? 'ongoing' : 'completed';
      const mine = state.attendance.get(`${id}/${user.studentId}`) || 'pending';
      const me = { _id: user.studentId, name: user.name, user_id: user.userId, status: mine, mode: null, primaryStatus: mine };
      return {
        _id: id,
        session: { _id: id, _session_id: t.sessionId, delivery_symbol: t.deliverySymbol, delivery_no: t.deliveryNo, session_topic: t.topic, title: t.title, type: t.type, session_type: t.sessionType, merge_status: false },
        type: t.type, sub_type: t.sessionType, title: t.title, topic: t.topic, delivery_symbol: t.deliverySymbol, delivery_no: String(t.deliveryNo),
        mode: t.mode, status, isActive: true, _program_id: user.enrolledProgram?._program_id ?? null, program_name: t.programName,
        _course_id: t.courseId, course_name: t.courseName, course_type: t.courseType, _institution_calendar_id: user.institutionCalendar,
        year_no: t.yearNo, level_no: t.levelNo, term: t.term, merge_status: false, merge_with: [],
        students: [me], studentDetails: me,
        staffs: [{ _id: t.staff._id, staff_name: t.staff.name, _staff_id: t.staff._id, status: status === 'pending' ? 'pending' : 'present', mode: t.mode, time: null }],
        subjects: t.subjects, infra_name: t.infra, infraDetails: t.infraDetails || null, classModeType: t.classModeType,
        schedule_date: iso(wallToUtc(date, '00:00', tz)), scheduleStartDateAndTime: iso(start), scheduleEndDateAndTime: iso(end),
        start_date: iso(start), end_date: iso(end), start: clock(start, tz), end: clock(end, tz),
        sessionId: t.sessionId, sessionType: t.sessionType, isLive: status === 'ongoing', socketPort: id,
        uuid: status === 'ongoing' ? crypto.createHash('md5').update(id).digest('hex').replace(/^(.{8})(.{4})(.{4})(.{4})/, '$1-$2-$3-$4-') : null, outsideCampus: !!t.outsideCampus,
      };
    });
}

route('GET', API + '/v1/digiclass/dashboard/getSessions', authed((req, ctx) => {
  const user = who(ctx, ctx.query.get('userId'));
  if (!user) return forbidden();
  const at = Date.parse(ctx.query.get('dateTime') || '');
  if (Number.isNaN(at)) return fail(400, 'dateTime must be an ISO date-time');
  const tz = validZone(ctx.query.get('timeZone') || 'UTC');
  state.timeZones.set(user.studentId, tz);
  const cal = ctx.query.get('institutionCalendarId');
  const sessions = sessionsFor(user, wall(at, tz).date, tz).filter((s) => !cal || s._institution_calendar_id === cal);
  return ok('Sessions', { sessions });
}));

route('POST', API + '/v1/elmeno/schedule-attendance/get_student_status', authed((req, ctx) => {
  const user = who(ctx, ctx.body._student_id);
  if (!user) return forbidden();
  const m = /^(.+)-(\d{4}-\d{2}-\d{2})$/.exec(String(ctx.body._id || ''));
  const tz = state.timeZones.get(user.studentId) || 'UTC';
  const s = m && sessionsFor(user, m[2], tz).find((x) => x._id === ctx.body._id);
  if (!s) return fail(404, 'Schedule not found');
  const t = state.sessionTemplates.find((x) => x._id === m[1]);
  return ok(s.isLive ? 'Session is live' : `Session is ${s.status}`, {
    status: s.isLive, uuid: s.uuid, isLive: s.isLive, quiz: null,
    primaryStatus: s.studentDetails.status, faceAuthentication: !!t.faceAuthentication,
  });
}));

const unseenAnnouncements = (u) => state.announcements.filter((a) =>
  (!a.userIds || !a.userIds.length || a.userIds.includes(u.studentId)) && !(a.viewedBy || []).includes(u.studentId));

route('GET', API + '/v1/digiclass/announcement/receiveNotificationCount', authed((req, ctx) => {
  const user = who(ctx, ctx.query.get('userId'));
  return user ? ok('New announcements', unseenAnnouncements(user).length) : forbidden();
}));

route('GET', API + '/v1/elmeno/digichat_v2/getNewChatCount', authed((req, ctx) => {
  const user = who(ctx, ctx.query.get('userId'));
  if (!user) return forbidden();
  const cal = ctx.query.get('institutionCalendarId');
  const n = state.messages.filter((m) => m.to === user.studentId && !m.read && (!cal || !m.institutionCalendarId || m.institutionCalendarId === cal)).length;
  return ok('New chat messages', n);
}));

route('POST', '/__announcement', (req, { body }) => {
  if (!body.title) return fail(400, 'title is required');
  const userIds = [].concat(body.userIds || body.userId || []);
  if (userIds.some((id) => !userById(id))) return fail(400, 'Unknown user id');
  const a = { _id: 'A' + (state.announcements.length + 1), title: body.title, message: body.message || '', userIds, viewedBy: [], createdAt: iso(Date.now()) };
  state.announcements.push(a);
  return { status: true, data: a };
});

route('POST', '/__message', (req, { body }) => {
  const to = body.to || body.userId;
  if (!userById(to)) return fail(400, 'Unknown recipient (to)');
  const m = { _id: 'M' + (state.messages.length + 1), to, from: body.from || null, text: body.text || '', read: false, institutionCalendarId: body.institutionCalendarId || null, createdAt: iso(Date.now()) };
  state.messages.push(m);
  return { status: true, data: m };
});

// Course warnings: the dashboard gets the unacknowledged ones, the calendar all of them.
for (const [p, withAcknowledged] of [['courseWarning', false], ['courseWarningForCalendar', true]]) {
  route('GET', `${API}/v1/lmsWarning/${p}`, authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('studentId'));
    if (!user) return forbidden();
    const cal = ctx.query.get('institutionCalendarId');
    const mine = state.warnings.filter((w) => w.studentId === user.studentId && (!cal || w.institutionCalendarId === cal));
    const list = mine.filter((w) => withAcknowledged || !w.acknowledge).map(({ studentId, ...w }) => w);
    return { data: { allAcknowledgement: !mine.some((w) => w.markItMandatory && !w.acknowledge), studentWarningData: list }, message: 'Course warnings' };
  }));
}

route('PUT', API + '/v1/lmsWarning/studentAcknowledge', authed((req, ctx) => {
  const user = who(ctx, ctx.query.get('user_Id'));
  if (!user) return forbidden();
  const w = state.warnings.find((x) => x._id === ctx.query.get('id') && x.studentId === user.studentId);
  if (!w) return fail(404, 'Warning not found');
  w.acknowledge = true;
  w.acknowledgedData = ctx.query.get('currentDate') || iso(Date.now());
  return { status_code: 200, status: true, message: 'DATA_UPDATE', data: null };
}));

const logout = authed((req, ctx) => {
  if (!who(ctx, ctx.body.id)) return forbidden();
  const t = state.tokens.get(ctx.auth.token);
  state.tokens.delete(t.pair);
  state.tokens.delete(ctx.auth.token);
  return ok('Logged out', null);
});
route('POST', API + '/v1/elmeno/user/logout', (req, ctx) => { const r = logout(req, ctx); return r.status === 401 ? ok('Logged out', null) : r; });

route('GET', API + '/v1/digiclass/appVersion/latest', (req, { query }) => {
  const [appType, osType] = [lower(query.get('appType')), lower(query.get('osType'))];
  if (!appType || !osType) return fail(400, 'appType and osType are required');
  const num = (v) => String(v).split('.').map(Number);
  const newer = (a, b) => { const [x, y] = [num(a.version), num(b.version)]; for (let i = 0; i < Math.max(x.length, y.length); i++) if ((x[i] || 0) !== (y[i] || 0)) return (y[i] || 0) - (x[i] || 0); return 0; };
  const latest = state.appVersions.filter((v) => lower(v.appType) === appType && lower(v.osType) === osType).sort(newer)[0];
  return ok(latest ? 'Latest version' : 'No version published', latest ? [latest] : []);
});

// ---- the areas' routes (routes/*.js), each a function of the helpers below -------
const helpers = {
  route, API, DAY, iso, randomToken, lower, ok, fail, authed, who, forbidden, userById, userByEmail, state,
  sessionsFor, wall, wallToUtc, validZone, clock,
  onReset: (hook) => resetHooks.push(hook),
  emit: (event, data) => io.emit(event, data),
  io: () => io,
};
const routesDir = path.join(__dirname, 'routes');
if (fs.existsSync(routesDir)) {
  for (const f of fs.readdirSync(routesDir).filter((n) => n.endsWith('.js')).sort()) require(path.join(routesDir, f))(helpers);
}
resetState();

// ---- server ------------------------------------------------------------------
const server = http.createServer((req, res) => {
  handle(req, res).catch((e) => {
    if (!res.headersSent) sendJson(res, 500, { status: false, message: String(e && e.message || e) });
    else res.end();
  });
});

// socket.io attaches its own 'request' listener for /socket.io/ and leaves other paths to ours.
const io = new Server(server, { cors: { origin: '*' } });

server.listen(opts.port, '127.0.0.1', () => {
  process.stdout.write(`BACKEND_PORT=${server.address().port}\n`);
});

function shutdown() {
  io.close();
  server.close(() => process.exit(0));
  setTimeout(() => process.exit(0), 1000).unref();
}
process.on('SIGINT', shutdown);
process.on('SIGTERM', shutdown);
