shared ${xm}
