1:100:0:Bibit Jagung
2:250:1:Pupuk
3:40:0:Air
60:500:4:Nasi Goreng
61:300:4:Bakso
62:100:4:Es Teh
65:400:5:Pakan Anjing
66:300:5:Pakan Kucing
