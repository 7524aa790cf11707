#!/usr/bin/env bash
# Starts what the gateway needs on loopback, installing what a new machine lacks:
# MariaDB and Redis from Debian's packages (schema loaded), Apache Kafka's broker (one KRaft node) from Maven Central.
set -euo pipefail
cd "$(dirname "$0")"
SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo

if ! command -v mariadbd >/dev/null && [ ! -x /usr/sbin/mariadbd ]; then
  $SUDO apt-get update -q && $SUDO DEBIAN_FRONTEND=noninteractive apt-get install -yq mariadb-server
fi
if ! command -v redis-server >/dev/null; then
  $SUDO apt-get update -q && $SUDO DEBIAN_FRONTEND=noninteractive apt-get install -yq redis-server
fi

if ! mariadb -uroot -h127.0.0.1 -e 'select 1' >/dev/null 2>&1; then
  $SUDO mkdir -p /run/mysqld && $SUDO chown mysql:mysql /run/mysqld 2>/dev/null || true
  $SUDO start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
  for _ in $(seq 60); do mariadb -uroot -h127.0.0.1 -e 'select 1' >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -uroot -h127.0.0.1 < 001_zw/src/main/resources/db/schema.sql

if ! redis-cli -h 127.0.0.1 -p 6379 ping >/dev/null 2>&1; then
  $SUDO mkdir -p /var/lib/redis /var/log/redis
  $SUDO redis-server --daemonize yes --bind 127.0.0.1 -::1 --port 6379 --save "" --appendonly no --dir /var/lib/redis --logfile /var/log/redis/ci.log
fi

kafka_up() { (exec 3<>/dev/tcp/127.0.0.1/9092) 2>/dev/null; }
if ! kafka_up; then
  (cd services/kafka && mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt)
  CP=$(cat services/kafka/target/cp.txt)
  if [ ! -f /tmp/zw-kafka-logs/meta.properties ]; then
    java -cp "$CP" kafka.tools.StorageTool format -t "$(java -cp "$CP" kafka.tools.StorageTool random-uuid)" -c services/kafka/server.properties
  fi
  setsid nohup java -Xmx512m -cp "$CP" -Dlog4j.configuration=file:services/kafka/log4j.properties kafka.Kafka services/kafka/server.properties \
    > /tmp/zw-kafka.log 2>&1 &
  for _ in $(seq 90); do kafka_up && break; sleep 1; done
  kafka_up || { echo "kafka did not start; see /tmp/zw-kafka.log"; exit 1; }
fi
# stand-ins for what can't be had here: the separate 809 service and the AMap location API
port_up() { (exec 3<>/dev/tcp/127.0.0.1/$1) 2>/dev/null; }
if ! port_up 8809; then setsid nohup java stubs/t809-service/T809ServiceStub.java 8809 > /tmp/zw-t809-stub.log 2>&1 & fi
if ! port_up 8810; then setsid nohup java stubs/amap/AmapStub.java 8810 stubs/amap/cells.csv > /tmp/zw-amap-stub.log 2>&1 & fi
for _ in $(seq 30); do port_up 8809 && port_up 8810 && break; sleep 1; done
echo "services up: MariaDB 127.0.0.1:3306 (zw_protocol), Redis 127.0.0.1:6379, Kafka 127.0.0.1:9092, 809-service stand-in :8809, AMap stand-in :8810"
