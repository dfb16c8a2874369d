#!/usr/bin/env bash
# Start command: runs the launcher under Robolectric against the backend stand-in (IniciarApp),
# writes target/inicio.png of the screen reached and prints that screen's visible texts.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=IniciarApp -Dsurefire.failIfNoSpecifiedTests=false
grep -v '^\[Robolectric\]' target/surefire-reports/br.com.ralratro.mobitsplaza.IniciarApp-output.txt
