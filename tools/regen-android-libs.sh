#!/usr/bin/env bash
# Regenerates the flat dependency list in android-libs/pom.xml from android-libs/roots.txt
# (one G:A:V a line; '#' comments). Needs python3 and mvn (only to fetch missing POMs).
set -euo pipefail
cd "$(dirname "$0")/.."
FORCE="org.jetbrains.kotlin:kotlin-stdlib:2.2.21 org.jetbrains.kotlinx:kotlinx-coroutines-core-jvm:1.8.1 org.jetbrains.kotlinx:kotlinx-coroutines-android:1.8.1"
DROP="org.jetbrains.kotlin:kotlin-stdlib-jdk7 org.jetbrains.kotlin:kotlin-stdlib-jdk8 org.jetbrains.kotlin:kotlin-stdlib-common
      org.jetbrains.kotlinx:kotlinx-coroutines-core org.jetbrains.kotlinx:kotlinx-coroutines-bom org.jetbrains.kotlin:kotlin-bom
      com.google.dagger:dagger-lint-aar
      androidx.room:room-ktx"   # room-ktx 2.7 is not served; room-runtime 2.7 carries its classes (CoroutinesRoom, withTransaction)
python3 tools/resolve-android.py --force $FORCE --drop $DROP -- $(sed 's/#.*//' android-libs/roots.txt) \
  > android-libs/target-deps.xml 2> android-libs/resolved.txt
python3 - <<'PY'
import re
p = 'android-libs/pom.xml'
s = open(p).read()
deps = open('android-libs/target-deps.xml').read()
s = re.sub(r'(BEGIN GENERATED -->\n).*?(    <!-- END GENERATED -->)', lambda m: m.group(1) + deps + m.group(2), s, flags=re.S)
open(p, 'w').write(s)
PY
rm android-libs/target-deps.xml
echo "android-libs/pom.xml: $(grep -c . android-libs/resolved.txt) artifacts (see android-libs/resolved.txt)"
